package app.network

import java.security.MessageDigest

/**
 * Hashes an email address for analytics, so only the hash leaves the app: the SHA-256 of its
 * UTF-8 bytes as lower-case hex. A null address gives "".
 */
object EmailHasher {
    @JvmStatic
    fun hash(email: String?): String =
        email?.let { value ->
            MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8))
                .joinToString("") { "%02x".format(it) }
        }.orEmpty()
}
