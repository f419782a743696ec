package pool

import androidx.core.util.Pools

// Stands in for androidx.core's Pools.SimplePool without type arguments; the pooling is androidx's.
class SimplePool(maxPoolSize: Int) : Pool {
    private val pool = Pools.SimplePool<Any>(maxPoolSize)

    override fun acquire(): Any? = pool.acquire()

    override fun release(instance: Any?): Boolean = pool.release(instance!!)
}
