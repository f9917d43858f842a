package auth.model

import ji.c_2

/**
 * Holds the information about an error in a reset password
 * response.
 */
data class ResetPasswordError(
    @c_2("description")
    private val description: String?,
    @c_2("errorCode")
    val errorCode: String?
)
