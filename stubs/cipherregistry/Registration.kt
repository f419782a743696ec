// Stand-ins for Tink's AEAD registration and for the description of a key type manager (its key
// class and the primitives it makes), handing on to Tink.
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
