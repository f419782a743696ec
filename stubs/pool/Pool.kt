package pool

// Stands in for androidx.core's Pools.Pool without type arguments.
interface Pool {
    fun acquire(): Any?

    fun release(instance: Any?): Boolean
}
