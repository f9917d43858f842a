/*
 * Encrypts and decrypts UTF-8 strings with AES, turning a string key into a 16-byte AES key and
 * carrying ciphertext as Base64 without line breaks. The version argument picks the mode: 1
 * selects CBC with PKCS5 padding and any other value selects GCM without padding. Both directions
 * must therefore use the same key and version. Empty input is returned unchanged in both
 * directions.
 */
package app.session3

import android.text.TextUtils
import android.util.Base64
import java.security.Key
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesCipherUtil {
  /**
   * The same 16-byte IV of zeros is given to both encrypt and decrypt, so text encrypted here can
   * be decrypted with the same key and version.
   */
  private val emptyIv: ByteArray = ByteArray(16)

  private fun toAesKey(key: String?): Key? {
    if (key == null || TextUtils.isEmpty(key)) return null
    // Key bytes are truncated or zero-padded to 16 bytes
    val rawKey: ByteArray = ByteArray(16)
    val keyBytes: ByteArray = key.toByteArray(charset = Charsets.UTF_8)
    // For example, a 20-byte UTF-8 key copies only its first 16 bytes, while "abc" copies 3 bytes
    // and leaves 13 zeros.
    java.lang.System.arraycopy(keyBytes, 0, rawKey, 0, 16.coerceAtMost(keyBytes.size))
    return SecretKeySpec(rawKey, "AES")
  }

  @Throws(Exception::class)
  public fun decrypt(
    key: String,
    encodedStr: String,
    version: Int,
  ): String {
    // An empty string skips key building and cipher setup entirely.
    if (encodedStr.length == 0) return encodedStr
    val secretKey: Key? = toAesKey(key = key)
    val c: Cipher = when {
      version == 1 -> Cipher.getInstance("AES/CBC/PKCS5Padding")
      else -> Cipher.getInstance("AES/GCM/NoPadding")
    }
    c.init(Cipher.DECRYPT_MODE, secretKey,
        IvParameterSpec(emptyIv))
    // Reverses encrypt: Base64 is decoded first, then decrypted, and the plain bytes are read as
    // UTF-8.
    val decVal: ByteArray = c.doFinal(Base64.decode(encodedStr, Base64.NO_WRAP))
    return String(bytes = decVal, charset = Charsets.UTF_8)
  }

  @Throws(Exception::class)
  public fun encrypt(
    key: String,
    str: String?,
    version: Int,
  ): String? {
    if (str == null || TextUtils.isEmpty(str)) return str
    val secretKey: Key? = toAesKey(key = key)
    val c: Cipher = when {
      version == 1 -> Cipher.getInstance("AES/CBC/PKCS5Padding")
      else -> Cipher.getInstance("AES/GCM/NoPadding")
    }
    c.init(Cipher.ENCRYPT_MODE, secretKey,
        IvParameterSpec(emptyIv))
    val encryptedBytes: ByteArray = c.doFinal(str.toByteArray(charset = Charsets.UTF_8))
    // NO_WRAP keeps the result on one line, which matches the flag decrypt uses to decode it.
    return Base64.encodeToString(encryptedBytes, Base64.NO_WRAP)
  }
}
