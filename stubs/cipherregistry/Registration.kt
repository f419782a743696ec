// Stand-ins for Tink's AEAD registration and a key type manager's description, handing on to Tink.
package cipherregistry

import com.google.crypto.tink.aead.AeadConfig

object AeadRegistration {
    @JvmStatic
    fun register() {
        AeadConfig.register()
    }
}

class ManagerConfig(val keyClass: Class<*>, val primitives: Array<PrimitiveEntry>, val kind: Int)

class PrimitiveEntry(val primitiveClass: Class<*>, val kind: Int)
