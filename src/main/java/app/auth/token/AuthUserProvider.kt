package app.auth.token

import app.auth6.AuthState
import app.auth6.SessionProvider

/**
 * The category of the current user from the session: a Standard login is a guest session (as
 * the guest logout handling counts it), a Premium login a registered account.
 */
class AuthUserProvider(
    private val sessionProvider: SessionProvider,
) {
    fun getCurrentUser(): AuthenticatedUser =
        when (val authState = sessionProvider.getAuthState()) {
            is AuthState.LoggedOut -> AuthenticatedUser.LoggedOutUser
            is AuthState.LoggedIn -> when (authState.type) {
                AuthState.AccountType.Standard -> AuthenticatedUser.GuestUser
                AuthState.AccountType.Premium -> AuthenticatedUser.RegisteredAccountUser
            }
        }
}
