package pools

// Stands in for Glide's FactoryPools.Factory without type arguments.
fun interface PoolFactory {
    fun create(): Any?
}
