/*
 * Session state: signed out, or signed in with an account type.
 */
package vouchers

sealed class AuthState {
    object LoggedOut : AuthState()
    data class LoggedIn(val type: AccountType) : AuthState()
}
