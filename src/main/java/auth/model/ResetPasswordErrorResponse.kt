package auth.model

import com.google.gson.annotations.SerializedName

/**
 * Holds the errors from an unsuccessful reset password
 * response.
 */
data class ResetPasswordErrorResponse(
    @SerializedName("errors")
    val errors: List<ResetPasswordError>?,
    @SerializedName("faultId")
    private val faultId: String,
    @SerializedName("traceId")
    private val traceId: String?
)
