/*
 * A closed set of two singleton error kinds: network and invalid.
 */
package app.auth.model

sealed class AuthError {
    object AuthErrorNetwork : AuthError()
    object AuthErrorInvalid : AuthError()
}
