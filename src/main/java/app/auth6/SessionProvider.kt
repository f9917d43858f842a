package app.auth6

import kotlinx.coroutines.flow.StateFlow

/**
 * Session/Auth seam over your main app code (Authentication/Authorisation) or a test double.
 *
 * Provides session and auth information:
 * - **observe**: Flow of auth state (LoggedIn / LoggedOut).
 * - **read**: Access token (suspending) and synchronous getters.
 * - **status**: Whether a user session is active.
 * - **lifecycle**: refresh and clear.
 *
 * @see FlowSessionProvider  Implementation reading auth state, status and token from supplied providers.
 * @see TestSessionProvider  In-memory test implementation. `setTestMode(true)` creates logged-in test user.
 */
interface SessionProvider {
    /**
     * An implementation may build a new flow on each call, as TestSessionProvider does. Callers
     * should not rely on receiving later changes through an earlier returned flow.
     */
    fun observeAuthState(): StateFlow<AuthState>
    /** @return true if a user session is currently active (synchronous, safe for UI). */
    fun isTestUser(): Boolean
    /** @return the current [AuthState] value (synchronous, safe for UI). */
    fun getAuthState(): AuthState
    /**
     * Returns an access token for the current session.
     *
     * @return an access token or `null` if the token is unavailable.
     */
    suspend fun getAccessToken(): String?
    /** Attempts to refresh authentication credentials if possible. */
    suspend fun refresh()
    /** Clears the current session. */
    fun clear()
}
