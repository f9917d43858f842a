/*
 * Classifies integer error codes: token revocation covers 400300, 400301 and 400310, and
 * expiration covers 400302 and 400309.
 */
package chat.errors

/**
 * Set of Sendbird error codes related to session management.
 */
private val ERROR_CODES = setOf(
    800101,
    800200,
    800210
)

internal fun getErrorCodes(): Set<Int> = ERROR_CODES

/**
 * True for the three revoke codes plus 400302, but not for 400309.
 */
internal fun Int.isClearUserDataErrorCode(): Boolean {
    return isTokenRevokeError() || this == 400302
}

internal fun Int.isSessionExpirationError(): Boolean {
    return this == 400302 || this == 400309
}

internal fun Int.isSessionRelatedError(): Boolean {
    return isSessionExpirationError() || isTokenRevokeError()
}

internal fun Int.isTokenRevokeError(): Boolean {
    return this == 400310 ||
        this == 400301 ||
        this == 400300
}
