/*
 * Reads the email and first name from an auth state, giving null unless it is a logged-in state
 * carrying those user details.
 */
package torrevel.ui

import app.auth6.AuthState

fun AuthState.getEmail(): String? = email()

fun AuthState.getFirstName(): String? = firstName()

private fun AuthState.email(): String? {
    return (this as? AuthState.LoggedIn)
        ?.tokenUserDetails
        ?.userEmail
}

private fun AuthState.firstName(): String? {
    return (this as? AuthState.LoggedIn)
        ?.tokenUserDetails
        ?.userFirstName
}
