/*
 * The kinds of MFA failure the UI can tell apart.
 */
package mfa.ui

internal enum class MfaErrorReason {
    GENERIC,
    EXPIRED,
    INVALID,
    TOO_MANY_ATTEMPTS
}
