/*
 * Holds the name, optional last name, email and password entered for registration.
 */
package app.auth5

data class RegisterInputCredentials(
    val name: String,
    val lastName: String?,
    val email: String,
    val password: String,
)
