// Stand-ins for the master key scheme of the encrypted preferences and the lock held while the
// master key is created in the keystore.
package securepreferences

enum class MasterKeyScheme {
    AES256_GCM,
}

object MasterKeyLock {
    @JvmField
    val lock = Any()
}
