package util

// Stands in for Media3's Util helpers.
object Util {
    @JvmStatic
    fun binarySearchCeil(array: LongArray, value: Long, inclusive: Boolean): Int {
        var low = 0
        var high = array.size
        while (low < high) {
            val middle = (low + high) ushr 1
            // With equal elements, inclusive yields the first match, whereas Media3 yields the
            // last.
            if (array[middle] < value || (!inclusive && array[middle] == value)) {
                low = middle + 1
            } else {
                high = middle
            }
        }
        return low
    }

    @JvmStatic
    fun areEqual(first: Any?, second: Any?): Boolean = first == second
}
