package auth.model

import com.google.gson.annotations.SerializedName

/**
 * Object used to represent a password reset flow response.
 *
 * @param email The email address of the user requesting the reset.
 * @param userId A string value representing the user's global id.
 */
data class ResetPasswordFlowResponse(
    @SerializedName("email")
    val email: String?,
    @SerializedName("globalUserId")
    private val userId: String?
)
