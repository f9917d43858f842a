package auth.model

import com.google.gson.annotations.SerializedName

/**
 * A data class used to represent an account reset password
 * request.
 *
 * @param emailAddress: The email address of the account for
 * which the password reset is requested.
 */
data class ResetPasswordRequest(
    @SerializedName("EmailAddress")
    private val emailAddress: String
)
