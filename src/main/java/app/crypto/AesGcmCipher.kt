/*
 * Wraps one AES/GCM/NoPadding Cipher and returns results instead of throwing. encrypt
 * base64-decodes its input and decrypts it with the given key and IV. decrypt encrypts the UTF-8
 * bytes of its input and returns base64 ciphertext plus the IV the cipher chose during init. Both
 * are synchronized because they reinitialize the same Cipher.
 */
package app.crypto

import java.security.Key
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

internal class AesGcmCipher : Cipher2 {
    private val cipher: Cipher = Cipher.getInstance("AES/GCM/NoPadding")

    @Synchronized
    override fun encrypt(data: String?, key: Key, iv: ByteArray?): DecryptResult {
        if (iv == null) {
            val error =
                IllegalArgumentException("iv (Initialization Vector) must be provided for AES decryption")
            return DecryptResult(error = error)
        }
        return runCatching {
            // The GCM tag is 128 bits; doFinal throws if the tag fails to verify, and getOrElse
            // turns that into an error result.
            val spec = GCMParameterSpec(128, iv)
            cipher.init(Cipher.DECRYPT_MODE, key, spec)
            DecryptResult(cipher.doFinal(data?.decodeBase64()).toString(Charsets.UTF_8))
        }.getOrElse {
            DecryptResult(error = it)
        }
    }

    @Synchronized
    override fun decrypt(data: String?, key: Key): EncryptedValue {
        return runCatching {
            cipher.init(Cipher.ENCRYPT_MODE, key)
            val iv = cipher.iv
            val ecrypted = cipher.doFinal(data?.toByteArray())
            EncryptedValue(data = ecrypted.encodeBase64(), iv = iv)
        }.getOrElse {
            EncryptedValue(data = "", error = it)
        }
    }
}
