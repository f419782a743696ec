package collections

// Stands in for the Kotlin standard library's array-to-list view under the name the renderer calls.
object ArrayFunctions {
    @JvmStatic
    fun wrapArray(array: Array<*>): List<*> = array.asList()
}
