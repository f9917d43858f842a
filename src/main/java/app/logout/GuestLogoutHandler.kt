/*
 * Decides logout visibility and logs out users that isGuestUser matches (LoggedIn with Standard
 * account type), combining the session's auth state with a feature flag.
 */
package app.logout

import app.auth6.AuthState
import app.auth6.SessionProvider
import app.logout2.LogoutUseCase
import com.renvalio.experiment.fullstack.RewardsGuestUserLoginFeature

class GuestLogoutHandler(
    private val authStateProvider: SessionProvider,
    private val guestUserLoginFeature: RewardsGuestUserLoginFeature,
    private val logoutUseCase: LogoutUseCase
) {
    private fun isGuestUser(): Boolean {
        return when (val authState = authStateProvider.getAuthState()) {
            is AuthState.LoggedIn -> authState.type == AuthState.AccountType.Standard
            else -> false
        }
    }

    fun isLogoutVisible(): Boolean {
        return if (isGuestUser()) {
            // guests see the logout option only while the guest login feature is disabled
            !guestUserLoginFeature.isFeatureEnabled()
        } else {
            // Other users, including logged-out ones, see logout only when the session provider
            // flags them as test users.
            authStateProvider.isTestUser()
        }
    }

    suspend fun logoutIfGuest() {
        // Logout runs exactly when the option is hidden for such users.
        if (isGuestUser() && guestUserLoginFeature.isFeatureEnabled()) {
            logoutUseCase.onLogout()
        }
    }
}
