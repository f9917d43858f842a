package app.auth6

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * [SessionProvider] intended for internal test builds.
 *
 * Behaviour:
 * - When [setTestMode] is called with `true`, exposes a **logged-in** flow and provides a non-null access token.
 * - When [setTestMode] is called with `false`, exposes a **logged-out** flow and provides a null access token.
 * - Note: [clear] does nothing.
 * - The [observeAuthState] returns a [StateFlow] that emits **LoggedOut** or **LoggedIn**.
 *
 * Typical use:
 * - Unit tests or build flavors where you don't want real auth wiring.
 *
 */
object TestSessionProvider : SessionProvider {
    private var testUserEnabled = false
    private var alcoholExcluded = false
    private var tobaccoExcluded = false
    private var cachedState: AuthState? = null
    private var premiumAccount = false
    /**
     * This starts non-null while testUserEnabled is false, so a token is returned before
     * setTestMode is first called.
     */
    private var stubToken: String? = "NOOP"
    private var pendingReset = false

    override fun clear() {
    }

    /** Switch between logged-in test mode and logged-out mode. */
    fun setTestMode(value: Boolean) {
        // The flag and the token always change together, keeping the auth state and the token
        // consistent.
        if (value) {
            testUserEnabled = true
            stubToken = "NOOP"
        } else {
            testUserEnabled = false
            stubToken = null
        }
    }

    override suspend fun refresh() {
    }

    /**
     * A new flow holding the state at call time. setTestMode changes are never emitted to it.
     */
    override fun observeAuthState(): StateFlow<AuthState> = MutableStateFlow(getAuthState())

    override fun isTestUser(): Boolean {
        // A pending reset is applied here, switching to logged-out mode and clearing the token.
        if (pendingReset) {
            setTestMode(false)
            pendingReset = false
        }
        return testUserEnabled
    }

    override fun getAuthState(): AuthState {
        // Override cache always returned when there is an override set
        cachedState?.let { return it }

        // New LoggedIn and TokenUserDetails objects are built on each call. Data-class equality
        // makes repeated results compare equal.
        return if (testUserEnabled) {
            AuthState.LoggedIn(
                AuthState.AccountType.Premium.takeUnless { premiumAccount } ?: AuthState.AccountType.Standard,
                TokenUserDetails(
                    "id", "globalId", "tester@test.example", "Bobby",
                    userSurname = "Bobson",
                    isAlcoholExcluded = alcoholExcluded,
                    isTobaccoExcluded = tobaccoExcluded
                )
            )
        } else {
            AuthState.LoggedOut
        }
    }

    override suspend fun getAccessToken(): String? {
        // A pending reset withholds the token even before isTestUser has applied it.
        if (pendingReset) {
            return null
        }

        return stubToken
    }
}
