/*
 * Supplies the user's current authentication state and a usable access token, both read from an
 * AuthRepository. getAccessToken runs on one shared single-thread dispatcher under a shared mutex.
 * It decides from the stored refresh time and the overrides whether to refresh, then calls the
 * authentication client. Depending on the result, it updates the repository, logs the user out, or
 * falls back to the stored token. The observable state starts from a snapshot and is rewritten on
 * each repository change, but only once clear() has started that collection.
 */
package app.auth7

import app.auth.AuthenticationServiceClient
import app.auth.store.AuthRepository
import app.auth.token.ParseUserDetailsUseCase
import app.auth6.AuthState
import app.auth6.SessionProvider
import app.coroutine.DispatcherSet
import app.datetime2.TimeProvider2
import app.logging3.CrashLogger
import app.network.ConnectivityChecker
import auth.logging.AuthStateLogger
import auth.logging.TokenMigrationLogger
import auth.tracking.AuthApiTracker
import auth.tracking.AuthApiTrackingAction
import authorization.repository.AccountEvent
import authorization.repository.LogoutRepository
import com.renvalio.authorization.api.featureflags.PreemptiveRefreshTokenFlags
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.onSuccess
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * A SessionProvider and AuthStateProvider that uses an [AuthRepository] as a source of authentication information.
 *
 * This session provider has two functions: It provides instant snapshots of the current authentication state of the
 * user, as well an authorization header for that user.
 */
internal class GlobalAuthStateProvider(
    private val accountStore: AuthRepository,
    private val logoutRepository: LogoutRepository,
    private val connectivityChecker: ConnectivityChecker,
    private val authenticationServiceClient: AuthenticationServiceClient,
    private val timeProvider: TimeProvider2,
    private val authApiTracker: AuthApiTracker,
    private val coroutineDispatchers: DispatcherSet,
    private val preemptiveRefreshTokenFeature: PreemptiveRefreshTokenFlags,
    private val authStateProviderLogger: AuthStateLogger,
    private val scope: CoroutineScope,
    private val crashLogger: CrashLogger,
    private val authOverrides: AuthOverrides,
    private val parseTokenForUserDetailsUseCase: ParseUserDetailsUseCase,
    private val authorizationLogger: TokenMigrationLogger,
) : SessionProvider {
    /*
    Auth tokens are fetched and refreshed on a dedicated single-thread dispatcher,
    one at a time under a shared mutex.
     */
    companion object {
        /**
         * Kept in the companion, so every instance shares one thread and one lock, and token work
         * from all providers runs in sequence.
         */
        private val authDispatcher =
            Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        /**
         * True only while createAccessToken is awaited in refresh; finding it already true when a
         * refresh starts is logged as concurrent.
         */
        private val refreshInProgress = AtomicBoolean(false)
        private val refreshMutex = Mutex()
    }

    /**
     * Lazy, so the first snapshot is read from the repository when the flow is first used, not at
     * construction; later values come only from AuthStateCollector.
     */
    private val authStateFlow by lazy { MutableStateFlow(getAuthState()) }

    override fun clear() {
        // Collects repository change signals for the lifetime of scope, and each emission rebuilds
        // authStateFlow and the crash-log login key. Each call starts another collector.
        scope.launch(coroutineDispatchers.defaultDispatcher) {
            accountStore.observeAuthChanges().collect(AuthStateCollector())
        }
    }

    override suspend fun refresh() {
        withContext(coroutineDispatchers.defaultDispatcher) {
            // forceTokenExpiry runs before getAccessToken, which then reads the account again
            // under the lock; the returned token is discarded, so only the repository updates
            // matter here.
            accountStore.forceTokenExpiry()
            getAccessToken()
        }
    }

    override fun observeAuthState(): StateFlow<AuthState> {
        return authStateFlow
    }

    /**
     * A REGISTERED account becomes LoggedIn Premium and a GUEST account LoggedIn Standard, both
     * carrying sessionState; with no stored account the result is LoggedOut.
     */
    override fun getAuthState(): AuthState {
            val account = accountStore.account
            return if (account != null) {
                val state = accountStore.sessionState
                when (accountStore.loginAccount(account)) {
                    AuthRepository.AccountType.REGISTERED -> AuthState.LoggedIn(
                        type = AuthState.AccountType.Premium,
                        tokenUserDetails = state
                    )

                    AuthRepository.AccountType.GUEST -> AuthState.LoggedIn(
                        type = AuthState.AccountType.Standard,
                        tokenUserDetails = state
                    )
                }
            } else {
                AuthState.LoggedOut
            }
        }

    /**
     * True whenever any account is stored, whatever its type.
     */
    override fun isTestUser(): Boolean = accountStore.account != null

    /**
     * Returns null when no account is stored. A refresh is tried only when connected and
     * needsForcedRefresh holds; otherwise, including when offline, the stored token is returned
     * without checking its time.
     */
    override suspend fun getAccessToken(): String? = withContext(authDispatcher) {
        refreshMutex.withLock {
            val currentAccount = accountStore.account ?: return@withContext null
            if (connectivityChecker.isConnected() && needsForcedRefresh(currentAccount)) {
                // Each failure branch returns the stored token while now is before refreshTime,
                // else null; only an expired refresh token logs the user out.
                when (val refreshResult = refresh(currentAccount)) {
                    is AuthResult.Success -> {
                        // Refresh client's AccountStore with latest state
                        accountStore.updateAccount(refreshResult)
                        authStateProviderLogger.logRefreshSuccess()
                        // currentAccount was read before updateAccount, so loginType is the type
                        // before the refresh, which is what conversion detection compares against.
                        onAuthTokenChanged(currentAccount.loginType, refreshResult.token)
                        return@withContext refreshResult.token
                    }

                    is AuthResult.RefreshTokenExpired -> {
                        logoutRepository.logout(
                            AccountEvent.RefreshTokenExpired
                        )
                        authApiTracker.trackAction(AuthApiTrackingAction.LogoutExpired(refreshResult.conversationId))
                        authStateProviderLogger.logUserForcedLogout()
                        return@withContext null
                    }

                    is AuthResult.IncapsulaBlockError -> {
                        authStateProviderLogger.logRefreshBlockedByEdge()
                        if (isTokenStillValid(currentAccount)) {
                            return@withContext currentAccount.authToken
                        } else {
                            return@withContext null
                        }
                    }

                    is AuthResult.TooManyConnections -> {
                        authStateProviderLogger.logTooManyConnections()
                        return@withContext if (isTokenStillValid(currentAccount)) {
                            currentAccount.authToken
                        } else {
                            null
                        }
                    }

                    else -> {
                        authStateProviderLogger.logRefreshFailed()
                        return@withContext if (isTokenStillValid(currentAccount)) {
                            // Refresh failed, but 'current' token is still valid
                            currentAccount.authToken
                        } else {
                            // Refresh failed and 'current' token is NOT valid.
                            null
                        }
                    }
                }
            }

            return@withContext currentAccount.authToken
        }
    }

    /**
     * Logs a guest-to-registered conversion when the old login type equals the guest raw type and
     * the new token parses to a registered account type; a parse failure is ignored.
     */
    fun onAuthTokenChanged(loginType: String?, token: String) {
        if (loginType == AuthRepository.AccountType.GUEST.rawType) {
            parseTokenForUserDetailsUseCase.getUserDetails(token).onSuccess {
                if (it.accountType == AuthRepository.AccountType.REGISTERED.rawType) {
                    authorizationLogger.logGuestConversionSuccess()
                }
            }
        }
    }

    /**
     * Chooses the request variant from the login account type; both variants carry refreshToken
     * and authToken.
     */
    private fun AuthRepository.AccountInfo.toAuthState(): AuthRequest.TokenLogin {
        return when (accountStore.loginAccount(this)) {
            AuthRepository.AccountType.REGISTERED -> AuthRequest.TokenLogin.RenvaLioLogin(
                refreshToken,
                authToken
            )

            AuthRepository.AccountType.GUEST -> AuthRequest.TokenLogin.OtacLogin(
                refreshToken,
                authToken
            )
        }
    }

    /**
     * Returns RefreshTokenExpired without any network call when the refresh token is empty or the
     * override reports expiry, so getAccessToken logs out in both cases.
     */
    private suspend fun refresh(account: AuthRepository.AccountInfo): AuthResult {
        val authState = account.toAuthState()
        return when {
            // Return a failure result if the refresh token is empty
            account.refreshToken.isEmpty() -> {
                authStateProviderLogger.logEmptyTokenRefresh(account)
                AuthResult.RefreshTokenExpired(authState)
            }

            authOverrides.isRefreshTokenExpired() -> {
                AuthResult.RefreshTokenExpired(authState, null)
            }

            else -> {
                if (refreshInProgress.get()) {
                    authStateProviderLogger.logConcurrentRefresh()
                }
                refreshInProgress.set(true)

                authenticationServiceClient.createAccessToken(authState).also {
                    refreshInProgress.set(false)
                }
            }
        }
    }

    /**
     * The window is 5 minutes unless the flag is on and refreshPeriodMinutes is zero or more. With
     * refreshTime 1,000,000 ms and 5 minutes (300,000 ms), a refresh is due once now exceeds
     * 700,000; a period of 0 waits until refreshTime itself.
     */
    private fun shouldRefreshPreemptively(account: AuthRepository.AccountInfo): Boolean {
        with(preemptiveRefreshTokenFeature) {
            val period = if (isFeatureEnabled() && refreshPeriodMinutes >= 0) {
                refreshPeriodMinutes.toLong()
            } else {
                5L
            }
            return timeProvider.currentTimeMillis() > account.refreshTime - TimeUnit.MINUTES.toMillis(period)
        }
    }

    /**
     * refreshTime acts as the token's expiry: the token is valid strictly before it, so at exactly
     * refreshTime it counts as invalid.
     */
    private fun isTokenStillValid(account: AuthRepository.AccountInfo) =
        timeProvider.currentTimeMillis() < account.refreshTime

    private fun needsForcedRefresh(account: AuthRepository.AccountInfo): Boolean {
        // When this override is on, the time check is skipped and every connected call refreshes.
        return if (authOverrides.forceRefresh()) {
            true
        } else {
            shouldRefreshPreemptively(account)
        }
    }

    /**
     * The Unit value is ignored; each signal only triggers a fresh read through getAuthState.
     */
    private inner class AuthStateCollector : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            val newState = getAuthState()
            authStateFlow.update {
                newState
            }
            val isLoggedIn = when (newState) {
                is AuthState.LoggedIn -> true
                AuthState.LoggedOut -> false
            }
            // Tags crash reports with whether a user was logged in at the last observed change.
            crashLogger.setCustomKey(CrashLogger.CrashLogKey.IS_USER_LOGGED_IN, isLoggedIn)
        }
    }
}
