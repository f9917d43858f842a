package auth.model

import com.google.gson.annotations.SerializedName

/**
 * An object that holds data for a request to create a new
 * account.
 */
data class CreateAccountRequest(
    @SerializedName("emailAddress")
    private val email: String,
    @SerializedName("firstName")
    private val firstName: String,
    @SerializedName("lastName")
    private val lastName: String,
    @SerializedName("password")
    private val password: String
) {
    /**
     * This is not a constructor parameter, so every request carries "Native" and callers cannot
     * set another source.
     */
    @SerializedName("registrationSource")
    @Suppress("PrivatePropertyName", "PropertyName")
    private val _registrationSource: String = "Native"
}
