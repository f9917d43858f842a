/*
 * Enumerates login failure reasons, with separate cancel and API cases for Facebook and Google.
 */
package analytics.accounts.events

enum class LoginFailureReason {
    INVALID_CREDENTIALS,
    TOO_MANY_CONNECTIONS,
    UNKNOWN,
    ADDRESS_CLAIM_MISSING,
    FACEBOOK_CANCELLED,
    FACEBOOK_API,
    FACEBOOK_PERMISSION_DENIED,
    GOOGLE_CANCELLED,
    GOOGLE_API
}
