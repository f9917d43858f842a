/*
 * Supplies one AES secret key per alias from the Android KeyStore, which is opened lazily on first
 * use and loaded with no input stream. getKeyPair first tries to load an existing secret-key entry
 * and otherwise generates a new GCM key with no padding under that alias. The same key object
 * fills both slots of KeyPairHolder. When the alias exists but holds no secret key, that entry is
 * deleted before a new key is made.
 */
package app.crypto

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import app.logging3.DebugLog
import java.security.KeyStore
import javax.crypto.KeyGenerator

/**
 * Manages keys in the Android KeyStore.
 */
internal class AndroidKeyStoreProvider : KeyPairStore {
    private val keyStoreHolder = lazy { openKeyStore() }

    private fun getKeyStore(): KeyStore = keyStoreHolder.value

    private fun generateKey(alias: String): KeyPairHolder {
        val instance = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")

        val parameterSpec = KeyGenParameterSpec.Builder(
            alias,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .build()

        instance.init(parameterSpec)
        val key = instance.generateKey()
        return KeyPairHolder(key, key)
    }

    private fun loadKey(alias: String): KeyPairHolder? {
        return runCatching {
            // getEntry is called with null protection parameters; any exception thrown in this
            // block is logged and reported as null, the same as a missing key.
            val entry = getKeyStore().getEntry(alias, null) as? KeyStore.SecretKeyEntry
            val secretKey = entry?.secretKey

            if (secretKey != null) {
                KeyPairHolder(secretKey, secretKey)
            } else {
                deleteKey(alias)
                null
            }
        }.onFailure {
            DebugLog.logThrowable(it)
        }.getOrNull()
    }

    override fun getKeyPair(alias: String): KeyPairHolder {
        // A null from loadKey, whether the key was absent or an exception occurred, leads to
        // generating a key under the same alias.
        return loadKey(alias) ?: generateKey(alias)
    }

    fun deleteKey(alias: String) {
        getKeyStore().deleteEntry(alias)
    }

    private fun openKeyStore(): KeyStore {
        val instance = KeyStore.getInstance("AndroidKeyStore")
        instance.load(null)
        return instance
    }
}
