// Stand-in for androidx.security-crypto's EncryptedSharedPreferences, encrypting with Tink.
package securepreferences

import android.content.SharedPreferences
import android.util.Base64
import com.google.crypto.tink.Aead
import com.google.crypto.tink.DeterministicAead
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.security.GeneralSecurityException
import java.util.concurrent.CopyOnWriteArrayList

class EncryptedPreferences(
    private val fileName: String,
    private val preferences: SharedPreferences,
    private val aead: Aead,
    private val deterministic: DeterministicAead,
) : SharedPreferences {
    private val listeners = CopyOnWriteArrayList<SharedPreferences.OnSharedPreferenceChangeListener>()

    private fun storedName(name: String?): String {
        // A null key is stored under the empty name, so null and "" share one entry, whereas
        // androidx encrypts a placeholder name for null.
        val encrypted = deterministic.encryptDeterministically(name.orEmpty().toByteArray(), fileName.toByteArray())
        return Base64.encodeToString(encrypted, Base64.NO_WRAP)
    }

    private fun nameOf(storedName: String): String? = try {
        String(deterministic.decryptDeterministically(Base64.decode(storedName, Base64.NO_WRAP), fileName.toByteArray()))
    } catch (e: GeneralSecurityException) {
        null
    } catch (e: IllegalArgumentException) {
        null
    }

    private fun read(name: String?): Any? {
        val storedName = storedName(name)
        val value = preferences.getString(storedName, null) ?: return null
        val bytes = aead.decrypt(Base64.decode(value, Base64.NO_WRAP), storedName.toByteArray())
        return DataInputStream(bytes.inputStream()).run {
            when (readByte().toInt()) {
                STRING -> readText()
                STRING_SET -> (1..readInt()).mapTo(HashSet()) { readText() }
                INT -> readInt()
                LONG -> readLong()
                FLOAT -> readFloat()
                else -> readBoolean()
            }
        }
    }

    private fun encrypt(storedName: String, value: Any): String {
        val bytes = ByteArrayOutputStream()
        DataOutputStream(bytes).use { out ->
            when (value) {
                is String -> { out.writeByte(STRING); out.writeText(value) }
                is Set<*> -> { out.writeByte(STRING_SET); out.writeInt(value.size); value.forEach { out.writeText(it as String) } }
                is Int -> { out.writeByte(INT); out.writeInt(value) }
                is Long -> { out.writeByte(LONG); out.writeLong(value) }
                is Float -> { out.writeByte(FLOAT); out.writeFloat(value) }
                else -> { out.writeByte(BOOLEAN); out.writeBoolean(value as Boolean) }
            }
        }
        return Base64.encodeToString(aead.encrypt(bytes.toByteArray(), storedName.toByteArray()), Base64.NO_WRAP)
    }

    override fun getAll(): Map<String, *> =
        preferences.all.keys.mapNotNull { nameOf(it) }.associateWith { read(it) }

    /**
     * A stored value of another type makes this cast throw ClassCastException, whereas androidx
     * returns defValue; the other typed getters below do the same.
     */
    override fun getString(key: String?, defValue: String?): String? = read(key) as String? ?: defValue

    @Suppress("UNCHECKED_CAST")
    override fun getStringSet(key: String?, defValues: Set<String>?): Set<String>? =
        read(key) as Set<String>? ?: defValues

    override fun getInt(key: String?, defValue: Int): Int = read(key) as Int? ?: defValue

    override fun getLong(key: String?, defValue: Long): Long = read(key) as Long? ?: defValue

    override fun getFloat(key: String?, defValue: Float): Float = read(key) as Float? ?: defValue

    override fun getBoolean(key: String?, defValue: Boolean): Boolean = read(key) as Boolean? ?: defValue

    override fun contains(key: String?): Boolean = preferences.contains(storedName(key))

    override fun edit(): SharedPreferences.Editor = Editor()

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        listeners.addIfAbsent(listener)
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        listeners.remove(listener)
    }

    private inner class Editor : SharedPreferences.Editor {
        private val changes = LinkedHashMap<String?, Any?>()
        private var clearFirst = false

        private fun change(key: String?, value: Any?): SharedPreferences.Editor {
            changes[key] = value
            return this
        }

        override fun putString(key: String?, value: String?) = change(key, value)

        override fun putStringSet(key: String?, values: Set<String>?) = change(key, values?.toSet())

        override fun putInt(key: String?, value: Int) = change(key, value)

        override fun putLong(key: String?, value: Long) = change(key, value)

        override fun putFloat(key: String?, value: Float) = change(key, value)

        override fun putBoolean(key: String?, value: Boolean) = change(key, value)

        override fun remove(key: String?) = change(key, null)

        override fun clear(): SharedPreferences.Editor {
            clearFirst = true
            return this
        }

        override fun commit(): Boolean = write().commit().also { notifyListeners() }

        override fun apply() {
            write().apply()
            notifyListeners()
        }

        private fun write(): SharedPreferences.Editor {
            val editor = preferences.edit()
            if (clearFirst) {
                preferences.all.keys.filter { nameOf(it) != null }.forEach { editor.remove(it) }
            }
            for ((name, value) in changes) {
                val storedName = storedName(name)
                if (value == null) editor.remove(storedName) else editor.putString(storedName, encrypt(storedName, value))
            }
            return editor
        }

        private fun notifyListeners() {
            for (name in changes.keys) {
                listeners.forEach { it.onSharedPreferenceChanged(this@EncryptedPreferences, name) }
            }
        }
    }

    private companion object {
        const val STRING = 0
        const val STRING_SET = 1
        const val INT = 2
        const val LONG = 3
        const val FLOAT = 4
        const val BOOLEAN = 5

        fun DataOutputStream.writeText(text: String) {
            val bytes = text.toByteArray()
            writeInt(bytes.size)
            write(bytes)
        }

        fun DataInputStream.readText(): String = String(ByteArray(readInt()).also { readFully(it) })
    }
}
