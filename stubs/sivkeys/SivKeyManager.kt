// Stand-in for the primitive wrapper of deterministic AEAD that Tink registers before the AES-SIV
// key manager, handing on to Tink.
package sivkeys

import com.google.crypto.tink.daead.DeterministicAeadWrapper

class SivKeyManager private constructor() {
    fun register() {
        DeterministicAeadWrapper.register()
    }

    companion object {
        @JvmField
        val instance = SivKeyManager()
    }
}
