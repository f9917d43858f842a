package app.crypto

/**
 * Represents an encrypted value, which may be the encrypted value
 * itself, or an error if encryption failed.
 */
internal class EncryptedValue(
    val data: String,
    val iv: ByteArray? = null,
    val error: Throwable? = null
)
