// Stand-ins for the master key scheme of the encrypted preferences and the lock of its creation.
package securepreferences

enum class MasterKeyScheme {
    AES256_GCM,
}

object MasterKeyLock {
    @JvmField
    val lock = Any()
}
