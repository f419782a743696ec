// Stand-in for Tink's deterministic AEAD primitive wrapper, handing on to Tink.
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
