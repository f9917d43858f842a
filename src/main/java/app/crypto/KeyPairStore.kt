/*
 * Defines a lookup of key pairs by alias; create always returns an AndroidKeyStoreProvider.
 */
package app.crypto

import android.content.Context

interface KeyPairStore {
    fun getKeyPair(alias: String): KeyPairHolder
    companion object {
        fun create(context: Context, apiLevel: Int): KeyPairStore {
            return AndroidKeyStoreProvider()
        }
    }
}
