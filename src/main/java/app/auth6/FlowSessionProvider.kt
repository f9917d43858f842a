package app.auth6

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * [SessionProvider] implementation backed by an existing `StateFlow<AuthState>` in the app for observing auth changes.
 *
 * Auth state, session status and access token are read from the supplied providers; [clear] and [refresh] do nothing.
 * The default providers return `null`, which falls back to a logged-out state and a "NOOP" token.
 *
 */
object FlowSessionProvider : SessionProvider {
    /**
     * Providers are called on every read, so results follow their current answers.
     */
    private var loggedInProvider: (() -> Boolean?) = { null }
    private var authStateProvider: () -> MutableStateFlow<AuthState>? = { null }
    private var tokenProvider: () -> String? = { null }

    override fun clear() {
    }

    override suspend fun refresh() {
    }

    override fun observeAuthState(): StateFlow<AuthState> {
        // With no provider flow, a new logged-out flow is made on each call and never emits a
        // later login.
        return authStateProvider() ?: MutableStateFlow<AuthState>(value = AuthState.LoggedOut)
    }

    override fun isTestUser(): Boolean {
        // A non-null answer from loggedInProvider overrides the auth state.
        val loggedIn = loggedInProvider()
        if (loggedIn != null) {
            return loggedIn
        } else {
            return observeAuthState().value is AuthState.LoggedIn
        }
    }

    override fun getAuthState(): AuthState {
        return observeAuthState().value
    }

    override suspend fun getAccessToken(): String? {
        // Never returns null, despite the nullable return type.
        return tokenProvider() ?: "NOOP"
    }
}
