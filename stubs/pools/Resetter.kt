package pools

// Stands in for Glide's FactoryPools.Resetter without type arguments.
fun interface Resetter {
    fun reset(instance: Any?)
}
