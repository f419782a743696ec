package pools

// Stands in for Glide's FactoryPools.Poolable: an object whose verifier knows whether it is back in
// its pool.
interface Poolable {
    fun getVerifier(): StateVerifier
}

// Stands in for Glide's StateVerifier.
class StateVerifier {
    var isReleased = false
}
