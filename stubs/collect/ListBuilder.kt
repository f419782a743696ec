package collect

// Stands in for Guava's ImmutableList.Builder without type arguments.
class ListBuilder : ArrayList<Any?>() {
    fun build(): ListSnapshot = ListSnapshot.copyOf(this)
}
