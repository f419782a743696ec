// Stand-ins for Tink's primitive types and registry entry points under other names, handing on to Tink.
package cipher

import com.google.crypto.tink.Aead
import com.google.crypto.tink.DeterministicAead
import com.google.crypto.tink.KeyTemplate
import com.google.crypto.tink.KeyTemplates
import com.google.crypto.tink.daead.AesSivKeyManager
import com.google.crypto.tink.proto.AesSivKey
import cipherregistry.ManagerConfig
import sivkeys.SivKeyManager
import java.security.GeneralSecurityException

typealias AeadCipher = Aead

typealias DeterministicCipher = DeterministicAead

object KeyRegistry {
    @JvmStatic
    fun registerKeyManager(wrapper: SivKeyManager) {
        wrapper.register()
    }

    @JvmStatic
    fun registerWrapper(config: ManagerConfig, newKeyAllowed: Boolean) {
        if (config.keyClass != AesSivKey::class.java) {
            throw GeneralSecurityException("no key manager for ${config.keyClass.name}")
        }
        AesSivKeyManager.register(newKeyAllowed)
    }
}

object TemplateFactory {
    @JvmStatic
    fun create(name: String): KeyTemplate = KeyTemplates.get(name)
}
