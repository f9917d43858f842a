/*
 * Maps each passwordless error case to a lowercase snake_case message string. The OTP and
 * risk-verification messages differ in wording from their constant names.
 */
package analytics.accounts.events

enum class PasswordlessErrorCode(val message: String) {
    ACCOUNT_DOES_NOT_EXIST("account_does_not_exist"),
    INVALID_EMAIL_ADDRESS("invalid_email_address"),
    TOO_MANY_ATTEMPTS("too_many_attempts"),
    OTP_INVALID("one_time_password_invalid"),
    OTP_EXPIRED("one_time_password_expired"),
    NETWORK_ERROR("network_error"),
    GENERIC_ERROR("generic_error"),
    RISK_VERIFICATION_ERROR("invalid_integrity_token")
}
