package auth.model

import ji.c_2

/**
 * Holds the errors from an unsuccessful reset password
 * response.
 */
data class ResetPasswordErrorResponse(
    @c_2("errors")
    val errors: List<ResetPasswordError>?,
    @c_2("faultId")
    private val faultId: String,
    @c_2("traceId")
    private val traceId: String?
)
