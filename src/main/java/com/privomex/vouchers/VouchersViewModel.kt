/*
 * Holds the screen state for the account credit and voucher page in one MutableStateFlow that
 * every method changes by copying, exposed read-only as viewState. Construction logs a page view,
 * starts listening for auth changes and loads the balance. Each later auth change re-reads the
 * auth state, recomputes the login state and loads again. A successful redemption stores the
 * redeemed amount and then fetches the balance again. The create-account and log-in buttons start
 * a logout only when guest-user login applies, then navigate at once.
 */
package com.privomex.vouchers

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.toLoginState
import app.auth6.AuthState
import app.auth6.SessionProvider
import app.logout2.LogoutUseCase
import account.CreateAccountDestination
import app.nav.core.Navigator
import app.nav.destination.SignInDestination
import app.vouchers2.VoucherRepository
import app.wallet.repository.WalletRepository
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.analytics.form.FormFrameworkEventTracker
import com.renvalio.experiment.fullstack.RewardsGuestUserLoginFeature
import currency.CurrencyFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import result.Result as Result2
import vouchers.VouchersScreenUiState
import vouchers.toErrorText
import vouchers.toRedemptionStatus

internal class VouchersViewModel(
    private val voucherRepository: VoucherRepository,
    private val walletRepository: WalletRepository,
    private val moneyFormatter: CurrencyFormatter,
    private val authStateProvider: SessionProvider,
    private val eventLogger: EventLogger,
    private val formTracker: FormFrameworkEventTracker,
    private val logoutUseCase: LogoutUseCase,
    private val rewardsGuestUserLoginFeature: RewardsGuestUserLoginFeature,
    private val navigator: Navigator,
) : ViewModel() {
    /**
     * Must stay declared above _viewState, whose initializer calls isGuestUserLoginEnabled and
     * reads this field; it is replaced on every auth change after the first.
     */
    private var _authState: AuthState = authStateProvider.getAuthState()

    /**
     * Starts in Loading with no redemption result, so the screen shows progress until loadView
     * settles the balance.
     */
    private val _viewState = MutableStateFlow(
        VouchersScreenUiState(
            accountCreditUiState = BalanceState.Loading,
            redemptionUiState = null,
            authState = _authState.toLoginState(isGuestUserLoginEnabled())
        )
    )

    val viewState: StateFlow<VouchersScreenUiState> = _viewState.asStateFlow()

    init {
        sendPageViewLog()
        observeAuthEvents()
        loadView()
    }

    /**
     * True only for a logged-in Standard account while the feature flag is on. The explicit cast
     * is needed because a mutable property cannot be smart-cast.
     */
    private fun isGuestUserLoginEnabled(): Boolean {
        return _authState is AuthState.LoggedIn &&
                (_authState as AuthState.LoggedIn).type == AuthState.AccountType.Standard &&
                rewardsGuestUserLoginFeature.isFeatureEnabled()
    }

    /**
     * The balance is fetched only when isTestUser() is true. Otherwise a formatted 0.0 balance is
     * set with no network call, and any redemption result is cleared.
     */
    private fun loadView() {
        if (authStateProvider.isTestUser()) {
            getAccountBalance()
        } else {
            _viewState.update {
                it.copy(
                    accountCreditUiState = BalanceState.Success(moneyFormatter.formatWithTruncation(0.0, true)),
                    redemptionUiState = null
                )
            }
        }
    }

    private fun observeAuthEvents() {
        viewModelScope.launch {
            // The first emission is the state already read at construction
            authStateProvider.observeAuthState().drop(1).collect {
                // Reads the state again from the provider instead of using the emitted value.
                _authState = authStateProvider.getAuthState()
                _viewState.update {
                    it.copy(authState = _authState.toLoginState(isGuestUserLoginEnabled()))
                }
                // Reloads so the balance branch follows the new session.
                loadView()
            }
        }
    }

    private fun sendPageViewLog() {
        eventLogger.logEvent(
            TrackingEvent.builder("Screen")
                .addData("screenName", "accountCreditOverviewPage")
                .build()
        )
    }

    /**
     * Sets Loading before the request so a retry shows progress. On success it also clears any
     * redemption result. On error the repository error is mapped to a RedemptionStatus for the
     * failed state.
     */
    fun getAccountBalance() {
        _viewState.update {
            it.copy(accountCreditUiState = BalanceState.Loading)
        }
        viewModelScope.launch {
            when (val result = walletRepository.getAccountBalance()) {
                is Result2.Success -> {
                    val numericValue = result.value
                    _viewState.update {
                        it.copy(
                            accountCreditUiState = BalanceState.Success(
                                moneyFormatter.format(
                                    numericValue
                                )
                            ),
                            redemptionUiState = null
                        )
                    }
                }

                is Result2.Error -> {
                    _viewState.update {
                        it.copy(accountCreditUiState = BalanceState.LoadFailed(result.value.toRedemptionStatus()))
                    }
                }
            }
        }
    }


    /**
     * Does nothing unless guest-user login applies. The logout runs in its own coroutine, so
     * callers do not wait for it.
     */
    fun logOut() {
        if (isGuestUserLoginEnabled())
            viewModelScope.launch {
                logoutUseCase.onLogout()
            }
    }

    /**
     * Navigation runs right after logOut returns, while any logout it started may still be
     * running.
     */
    fun onCreateAccountButtonClick(activity: AppCompatActivity) {
        logOut()
        navigator.navigate(activity, CreateAccountDestination())
    }

    fun onLogInButtonClick(activity: AppCompatActivity) {
        logOut()
        navigator.navigate(activity, SignInDestination())
    }

    /**
     * Each call launches a separate request. The success branch reports the form success, formats
     * the redeemed value, then refreshes the balance.
     */
    fun onRedeemButtonClick(code: String) {
        viewModelScope.launch {
            when (val result = voucherRepository.redeemCode(code)) {

                is Result2.Success ->
                    result.value.apply {
                        // Inside apply, this is the redeemed value returned by the repository.
                        formTracker.trackFormSuccess("accountCreditAddBalance")
                        _viewState.update {
                            it.copy(
                                redemptionUiState = RedemptionResult.Success(
                                    moneyFormatter.format(
                                        value = this
                                    )
                                )
                            )
                        }
                        getAccountBalance()
                    }

                is Result2.Error -> {
                    // Backend errors are reported by the simple class name of the error value.
                    formTracker.trackFormBackendError("accountCreditAddBalance", result.value::class.java.simpleName)
                    _viewState.update {
                        it.copy(redemptionUiState = RedemptionResult.RedemptionFailed(result.value.toErrorText()))
                    }
                }
            }
        }
    }


    fun resetRedemptionUiState() {
        // Skips the copy when no redemption result is showing.
        if (_viewState.value.redemptionUiState != null) {
            _viewState.update {
                it.copy(redemptionUiState = null)
            }
        }
    }
}
