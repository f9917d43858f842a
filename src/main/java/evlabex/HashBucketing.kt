package evlabex

import okio.Buffer
import okio.ByteString.Companion.toByteString

object HashBucketing {
    fun fractionForKey(userKey: ByteArray): Double = normalizeHash(hashUserKey(userKey))

    fun fractionForRehashedKey(userKey: ByteArray): Double = normalizeHash(hashUserKey(userKey, rehash = true))

    /**
     * This maps 0..65535 onto 0.0..1.0 inclusive; for example, 32767 gives about 0.49999.
     */
    private fun normalizeHash(hash: UShort): Double = hash.toUInt().toDouble() / UShort.MAX_VALUE.toUInt().toDouble()

    // Hashes the key and reads the first two bytes of the digest as an unsigned short.
    private fun hashUserKey(bytes: ByteArray, rehash: Boolean = false): UShort {
        // Flipping the lowest bit of the first byte gives a second, different hash from the same
        // key; this changes the caller's array in place.
        if (rehash) bytes[0] = (bytes[0].toInt() xor 1).toByte()
        return Buffer().write(bytes.toByteString().md5()).readShort().toUShort()
    }
}
