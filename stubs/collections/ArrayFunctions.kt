package collections

// Stands in for the Kotlin standard library's array-to-list view.
object ArrayFunctions {
    @JvmStatic
    fun wrapArray(array: Array<*>): List<*> = array.asList()
}
