// Stand-in for Tink's Android keyset manager builder with settable fields, handing on to Tink.
package keysetbuilder

import android.content.Context
import com.google.crypto.tink.KeyTemplate
import com.google.crypto.tink.integration.android.AndroidKeysetManager

class KeysetManagerBuilder {
    lateinit var keyTemplate: KeyTemplate
    lateinit var context: Context
    lateinit var keysetName: String
    lateinit var prefFileName: String
    lateinit var masterKeyUri: String
    lateinit var manager: AndroidKeysetManager

    /**
     * Gives back the builder, unlike Tink's build(), which returns the manager.
     */
    fun build(): KeysetManagerBuilder {
        manager = AndroidKeysetManager.Builder()
            .withKeyTemplate(keyTemplate)
            .withSharedPref(context, keysetName, prefFileName)
            .withMasterKeyUri(masterKeyUri)
            .build()
        return this
    }
}
