/*
 * A closed result type with exactly two singletons: success and failure.
 */
package app.auth.model

sealed class AuthResult {
    object AuthResultSuccess : AuthResult()
    object AuthResultFailure : AuthResult()
}
