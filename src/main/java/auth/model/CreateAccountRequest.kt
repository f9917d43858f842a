package auth.model

import ji.c_2

/**
 * An object that holds data for a request to create a new
 * account.
 */
data class CreateAccountRequest(
    @c_2("emailAddress")
    private val email: String,
    @c_2("firstName")
    private val firstName: String,
    @c_2("lastName")
    private val lastName: String,
    @c_2("password")
    private val password: String
) {
    /**
     * This is not a constructor parameter, so every request carries "Native" and callers cannot
     * set another source.
     */
    @c_2("registrationSource")
    @Suppress("PrivatePropertyName", "PropertyName")
    private val _registrationSource: String = "Native"
}
