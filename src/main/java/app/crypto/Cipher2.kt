/*
 * Defines an internal encrypt and decrypt contract whose factory always returns an AesGcmCipher.
 */
package app.crypto

import java.security.Key

internal interface Cipher2 {
    fun encrypt(data: String?, key: Key, iv: ByteArray?): DecryptResult
    fun decrypt(data: String?, key: Key): EncryptedValue

    companion object {
        fun create(): Cipher2 {
            return AesGcmCipher()
        }
    }
}
