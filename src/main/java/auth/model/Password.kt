package auth.model

import com.google.gson.annotations.SerializedName

/**
 * The new password sent with a password reset.
 */
data class Password(
    @SerializedName("Password")
    private val password: String
)
