package auth.model

import ji.c_2

/**
 * Object used to represent a password reset flow response.
 *
 * @param email The email address of the user requesting the reset.
 * @param userId A string value representing the user's global id.
 */
data class ResetPasswordFlowResponse(
    @c_2("email")
    val email: String?,
    @c_2("globalUserId")
    private val userId: String?
)
