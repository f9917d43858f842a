/*
 * Builds a token by joining a default value and both identifiers with colons and encrypting the
 * UTF-8 bytes with Cipher2. The IV comes from a Digest of a random UUID and is written in front of
 * the ciphertext. The combined bytes are then Base64-encoded through Base64Codec and trimmed.
 */
package com.alvotia.internal

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.UUID
import kotlin.text.Charsets.UTF_8

internal class EncryptedTokenBuilder(val identifiers: StringPair4) : () -> String {

    override fun invoke(): String {
        val key: String = StringPair4.DEFAULT_VALUE + ":" + identifiers.first + ":" + identifiers.second
        var keyBytes: ByteArray = key.toByteArray(UTF_8)
        val str: ByteArray = byteArrayOf()
        val shaBytes = Digest()
        shaBytes.update(UUID.randomUUID().toString().toByteArray(UTF_8))
        val shaBytes0 = shaBytes.digest()
        // The first 16 digest bytes become the IV, so two tokens for the same identifiers still
        // differ.
        val ivBytes = shaBytes0.copyOfRange(0, 16)
        val iv = ivBytes
        val encryptEngine = Cipher2(str, iv, null)

        keyBytes = encryptEngine.encrypt(keyBytes)
        val encrypted = keyBytes
        val out = try {
            val out: ByteArrayOutputStream = ByteArrayOutputStream()
            out.write(iv)
            out.write(encrypted)
            out.toByteArray()
        } catch (e: IOException) {
            throw SecurityException(e)
        }
        // Zeroing here is harmless to the result because toByteArray already returned its own copy
        // of the IV bytes.
        str.fill(0)
        iv.fill(0)
        return Base64Codec.encodeToString(11, out).trim().toString()
    }
}
