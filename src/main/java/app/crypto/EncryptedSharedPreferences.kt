/*
 * Stores each value in the wrapped SharedPreferences as a base64 AES-GCM ciphertext string, with
 * its IV stored in base64 under a derived key, and decrypts values on read. The getters and the
 * editor both fetch the alias key from the key store on every call through currentKey, so no key
 * is kept in this class. Numeric and boolean reads parse the decrypted text, and they fall back to
 * the default when the entry is absent or decryption fails. Sets, getAll and listeners throw
 * UnsupportedOperationException.
 */
package app.crypto

import android.content.Context
import android.content.SharedPreferences

/**
 * An implementation of [SharedPreferences] that encrypts and decrypts the values stored in a given [SharedPreferences]
 * @param alias - A key alias, which is used to look up the encryption key
 */
open class EncryptedSharedPreferences(
    context: Context,
    private val alias: String,
    apiLevel: Int,
    private val prefs: SharedPreferences
) : SharedPreferences {

    private val crypto = Cipher2.create()
    private val keyProvider = KeyPairStore.create(context.applicationContext, apiLevel)

    override fun getAll(): Map<String, *> {
        throw UnsupportedOperationException()
    }

    override fun getString(key: String?, defValue: String?): String? {
        // A missing ciphertext returns defValue before any key lookup. A missing IV makes
        // crypto.encrypt return an error result with null data, so defValue comes back as well.
        val value = prefs.getString(key, null) ?: return defValue
        val iv = prefs.getString(ivKeyFor(key), null)
        val privateKey = currentKey.privateKey
        // crypto.encrypt performs the decryption: it base64-decodes value and decrypts it with the
        // key and the stored IV.
        return crypto.encrypt(value, privateKey, iv?.decodeBase64()).data ?: defValue
    }

    override fun getStringSet(key: String?, defValues: MutableSet<String>?): MutableSet<String> {
        throw UnsupportedOperationException()
    }

    override fun getInt(key: String, defValue: Int): Int {
        val value = prefs.getString(key, null) ?: return defValue
        val iv = prefs.getString(ivKeyFor(key), null)
        val privateKey = currentKey.privateKey
        // putInt stores value.toString(), so 42 is kept as the ciphertext of "42" and parsed back
        // here with toInt.
        return crypto.encrypt(value, privateKey, iv?.decodeBase64()).data?.toInt() ?: defValue
    }

    override fun getLong(key: String, defValue: Long): Long {
        val value = prefs.getString(key, null) ?: return defValue
        val iv = prefs.getString(ivKeyFor(key), null)
        val privateKey = currentKey.privateKey
        return crypto.encrypt(value, privateKey, iv?.decodeBase64()).data?.toLong() ?: defValue
    }

    override fun getFloat(key: String, defValue: Float): Float {
        val value = prefs.getString(key, null) ?: return defValue
        val iv = prefs.getString(ivKeyFor(key), null)
        val privateKey = currentKey.privateKey
        return crypto.encrypt(value, privateKey, iv?.decodeBase64()).data?.toFloat() ?: defValue
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        val value = prefs.getString(key, null) ?: return defValue
        val iv = prefs.getString(ivKeyFor(key), null)
        val privateKey = currentKey.privateKey
        // toBoolean returns true only for "true" in any letter case, so any other decrypted text
        // reads as false rather than defValue.
        return crypto.encrypt(value, privateKey, iv?.decodeBase64()).data?.toBoolean() ?: defValue
    }

    /**
     * Checks only the ciphertext entry, so a key whose IV entry is missing still reports true
     * while its getters return the default.
     */
    override fun contains(key: String): Boolean {
        return prefs.contains(key)
    }

    override fun edit(): EncryptedEditor {
        return EncryptedEditor()
    }

    override fun registerOnSharedPreferenceChangeListener(
        listener: SharedPreferences.OnSharedPreferenceChangeListener?
    ) {
        throw UnsupportedOperationException()
    }

    override fun unregisterOnSharedPreferenceChangeListener(
        listener: SharedPreferences.OnSharedPreferenceChangeListener?
    ) {
        throw UnsupportedOperationException()
    }

    /**
     * Resolved on every access; the key store loads the existing key for alias or generates one.
     */
    private val currentKey: KeyPairHolder get() = loadKey()
    private fun loadKey(): KeyPairHolder {
        return keyProvider.getKeyPair(alias)
    }

    /**
     * Key "token" keeps its IV under "__iv__token__iv__"; a null key gives "__iv__null__iv__".
     */
    private fun ivKeyFor(key: String?): String {
        return "__iv__${key}__iv__"
    }

    /**
     * Provides an editor which encrypts values before writing them to the underlying [SharedPreferences] instance.
     */
    inner class EncryptedEditor : SharedPreferences.Editor {
        /**
         * Every put and remove is staged on this one underlying editor, so nothing is written
         * until commit or apply.
         */
        private val editor = prefs.edit()

        override fun putString(key: String, value: String?): EncryptedEditor {
            val privateKey = currentKey.publicKey
            // crypto.decrypt performs the encryption and returns base64 ciphertext with a fresh
            // IV, or an error.
            val encrypted = crypto.decrypt(value, privateKey)
            // When encryption failed, nothing is staged for this key, so its previous value and IV
            // stay unchanged.
            if (encrypted.persistValue(key)) {
                editor.putString(key, encrypted.data)
            }
            return this
        }

        override fun putStringSet(key: String, values: MutableSet<String>?): EncryptedEditor {
            throw UnsupportedOperationException()
        }

        override fun putInt(key: String, value: Int): EncryptedEditor {
            val privateKey = currentKey.publicKey
            // Numbers and booleans are encrypted as their toString text (3.5f becomes "3.5") and
            // are parsed back by the matching getter.
            val encrypted = crypto.decrypt(value.toString(), privateKey)
            if (encrypted.persistValue(key)) {
                editor.putString(key, encrypted.data)
            }
            return this
        }

        override fun putLong(key: String, value: Long): EncryptedEditor {
            val privateKey = currentKey.publicKey
            val encrypted = crypto.decrypt(value.toString(), privateKey)
            if (encrypted.persistValue(key)) {
                editor.putString(key, encrypted.data)
            }
            return this
        }

        override fun putFloat(key: String, value: Float): EncryptedEditor {
            val privateKey = currentKey.publicKey
            val encrypted = crypto.decrypt(value.toString(), privateKey)
            if (encrypted.persistValue(key)) {
                editor.putString(key, encrypted.data)
            }
            return this
        }

        override fun putBoolean(key: String, value: Boolean): EncryptedEditor {
            val privateKey = currentKey.publicKey
            val encrypted = crypto.decrypt(value.toString(), privateKey)
            if (encrypted.persistValue(key)) {
                editor.putString(key, encrypted.data)
            }
            return this
        }

        /**
         * Stages the IV before the caller stages the ciphertext, so both land in the same commit.
         * It returns false on error, so neither entry is written.
         */
        private fun EncryptedValue.persistValue(key: String): Boolean {
            if (error != null) return false
            iv?.let { editor.putString(ivKeyFor(key), it.encodeBase64()) }
            return true
        }

        override fun remove(key: String): EncryptedEditor {
            // The IV entry is removed together with the value.
            editor.remove(key)
            editor.remove(ivKeyFor(key))
            return this
        }

        override fun clear(): EncryptedEditor {
            // Clearing the underlying editor wipes every entry of the wrapped preferences, IV
            // entries included.
            editor.clear()
            return this
        }

        override fun commit(): Boolean {
            return editor.commit()
        }

        override fun apply() {
            editor.apply()
        }
    }
}
