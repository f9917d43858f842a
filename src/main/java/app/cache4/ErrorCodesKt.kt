/*
 * Sorts numeric error codes into groups. A session-related code is either a session-expiration
 * code or a token-revoke code, and errorCodes is a separate fixed set.
 */
package app.cache4

internal val errorCodes = setOf(900020, 900500, 400108, 400201)

internal fun isSessionExpirationError(errorCode: Int) =
    errorCode == 400302 || errorCode == 400309

internal fun isSessionRelatedError(errorCode: Int) =
    isSessionExpirationError(errorCode) || isTokenRevokeError(errorCode)

internal fun isTokenRevokeError(errorCode: Int) =
    errorCode == 400310
            || errorCode == 400301
            || errorCode == 400300
