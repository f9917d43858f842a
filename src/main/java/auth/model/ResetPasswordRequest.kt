package auth.model

import ji.c_2

/**
 * A data class used to represent an account reset password
 * request.
 *
 * @param emailAddress: The email address of the account for
 * which the password reset is requested.
 */
data class ResetPasswordRequest(
    @c_2("EmailAddress")
    private val emailAddress: String
)
