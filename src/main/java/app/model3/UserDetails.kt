/*
 * Holds a user's name and email as an immutable value with data-class equality.
 */
package app.model3

public data class UserDetails(
        val name: String,
        val email: String
)
