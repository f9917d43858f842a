/*
 * Validates a password-reset token and turns the result into two LiveData streams: a screen status
 * and a navigation event wrapped in SingleEvent. checkToken first sets the pending status, then
 * either sets a final status or emits navigation carrying the email returned for the token.
 * Success and Error results are also reported to the analytics tracker with the conversation id
 * from the result.
 */
package com.renvalio.authorization.ui.fragments.resetpasswordexpired.viewmodel

import account.analytics.PasswordResetTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.model.AuthStatus
import app.livedata.SingleEvent
import auth.password.reset.ChangePasswordOutcome
import authorization.repository.AccountRepository
import com.renvalio.authorization.ui.fragments.resetpasswordexpired.ResetPasswordExpiredEvent
import javax.inject.Inject
import kotlinx.coroutines.launch
import account.PasswordResetFlowResponse as ResetTokenResult

class ResetPasswordExpiredViewModel @Inject constructor(
    private val accountRepository: AccountRepository,
    private val eventTracker: PasswordResetTracker
) : ViewModel() {

    /**
     * Screen status: AuthStatusPending while checking, AuthStatusOnline for a missing or rejected
     * token, AuthStatusOffline for any other result.
     */
    private val _uiState = MutableLiveData<AuthStatus>()
    fun getUiState(): LiveData<AuthStatus> = _uiState

    /**
     * Set only on a successful check, with the email taken from the repository result.
     */
    private val _navigateState = MutableLiveData<SingleEvent<ResetPasswordExpiredEvent>>()
    fun getNavigateState(): LiveData<SingleEvent<ResetPasswordExpiredEvent>> = _navigateState

    private fun showChangePasswordContent(email: String) {
        _navigateState.value = SingleEvent(ResetPasswordExpiredEvent.NavigateToResetPassword(email))
    }

    private fun showExpiredError() {
        _uiState.value = AuthStatus.AuthStatusOnline
    }

    private fun showLoading() {
        _uiState.value = AuthStatus.AuthStatusPending
    }

    private fun showGenericError() {
        _uiState.value = AuthStatus.AuthStatusOffline
    }

    fun checkToken(passwordResetToken: String?) {
        // Launched in viewModelScope, so the check is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            // Pending is set before the token check, so even a blank token passes through
            // AuthStatusPending before the expired status replaces it.
            showLoading()
            // A missing or blank token is treated as an expired link.
            if (passwordResetToken == null || passwordResetToken.isBlank()) {
                showExpiredError()
            } else
                when (val result = accountRepository.validateResetToken(passwordResetToken)) {
                    is ResetTokenResult.Success -> {
                        // Only Success and Error are logged; any other result gets the generic
                        // status with no event.
                        logEvent(
                            ChangePasswordOutcome.ChangePasswordScreenOpened(result.conversationId)
                        )
                        showChangePasswordContent(result.email)
                    }
                    is ResetTokenResult.Error -> {
                        logEvent(
                            ChangePasswordOutcome.InvalidResetLinkError(result.conversationId)
                        )
                        showExpiredError()
                    }
                    else -> showGenericError()
                }
        }
    }

    /**
     * Public, and forwards each event to the tracker unchanged.
     */
    fun logEvent(event: ChangePasswordOutcome) {
        eventTracker.onEvent(event)
    }
}
