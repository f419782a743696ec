// Stand-ins for Tink's AEAD registration and a key type manager's description, handing on to Tink.
package cipherregistry

import com.google.crypto.tink.aead.AeadConfig

object AeadRegistration {
    @JvmStatic
    fun register() {
        AeadConfig.register()
    }
}

class ManagerConfig(val keyClass: Class<*>, primitives: Array<PrimitiveEntry>, kind: Int)

class PrimitiveEntry(primitiveClass: Class<*>, kind: Int)
