package auth.model

import com.google.gson.annotations.SerializedName

/**
 * Holds the information about an error in a reset password
 * response.
 */
data class ResetPasswordError(
    @SerializedName("description")
    private val description: String?,
    @SerializedName("errorCode")
    val errorCode: String?
)
