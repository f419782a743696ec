package pools

// Stands in for Glide's FactoryPools.Poolable.
interface Poolable {
    fun getVerifier(): StateVerifier
}

class StateVerifier {
    var isReleased = false
}
