package collect

// Stands in for Guava's ImmutableList without type arguments: a list that doesn't change.
class ListSnapshot private constructor(private val items: List<Any?>) : AbstractList<Any?>() {
    override val size: Int
        get() = items.size

    override fun get(index: Int): Any? = items[index]

    companion object {
        @JvmStatic
        fun copyOf(list: List<*>): ListSnapshot = list as? ListSnapshot ?: ListSnapshot(ArrayList(list))
    }
}
