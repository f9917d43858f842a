/*
 * Immutable value holding a client token, its type and expiresIn.
 */
package auth.token2

data class DomainKongToken(
    val clientToken: String,
    val expiresIn: Long,
    val tokenType: String,
)
