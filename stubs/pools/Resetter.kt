package pools

// Stands in for Glide's FactoryPools.Resetter without type arguments: clears an object going back
// to its pool.
fun interface Resetter {
    fun reset(instance: Any?)
}
