package errors

/** Why a login was refused, as the login form shows it. */
enum class LoginError {
    WRONG_CREDENTIALS,
    TOO_MANY_CONNECTIONS,
    GENERIC_ERROR,
    EMAIL_ADDRESS_CLAIM_MISSING,
}
