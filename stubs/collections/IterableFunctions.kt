package collections

// Stands in for the Kotlin standard library's set union.
object IterableFunctions {
    @JvmStatic
    fun union(first: Iterable<*>, second: Iterable<*>): Set<*> = first.union(second)
}
