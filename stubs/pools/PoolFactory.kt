package pools

// Stands in for Glide's FactoryPools.Factory without type arguments: makes a new pooled object.
fun interface PoolFactory {
    fun create(): Any?
}
