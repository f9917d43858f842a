/*
 * Runs account deletion and reports its progress to the screen and to eventTracker. deleteAccount
 * launches a coroutine in viewModelScope that calls showLoading, awaits the repository call, and
 * then either restores content and emits one event, or logs the user out and emits a different
 * event. uiStateData holds ongoing screen state, while uiEvent carries one-shot SingleEvent
 * signals.
 */
package com.renvalio.authorization.ui.fragments.deleteaccount.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import account.analytics.DeleteAccountTracker
import auth.password.reset.ResetPasswordPhase
import kotlinx.coroutines.launch
import app.livedata.SingleEvent
import app.auth.model.AuthResult
import authorization.repository.AccountEvent
import authorization.repository.AccountRepository
import authorization.repository.LogoutRepository
import result.Result
import result.isSuccess
import app.state.LoadState

class DeleteAccountViewModel(
    private val accountRepository: AccountRepository,
    private val logoutRepository: LogoutRepository,
    private val eventTracker: DeleteAccountTracker
) : ViewModel() {

    /**
     * Starts as AuthResult.AuthResultSuccess. showLoading switches it to AuthResult.AuthResultFailure, and showError
     * switches it back.
     */
    val uiStateData: MutableLiveData<AuthResult> =
        MutableLiveData<AuthResult>().apply { value = AuthResult.AuthResultSuccess }

    private val _uiEvent =
        MutableLiveData<SingleEvent<LoadState>>()
    val uiEvent: LiveData<SingleEvent<LoadState>>
        get() = _uiEvent

    fun deleteAccount() {
        viewModelScope.launch {
            logEvent(ResetPasswordPhase.VerifiedPhase)

            showLoading()
            when (val result = accountRepository.resendVerificationEmail()) {
                is Result.Error -> {
                    logEvent(ResetPasswordPhase.IdlePhase)
                    showError()
                }
                is Result.Success -> {
                    logEvent(ResetPasswordPhase.ExpiredPhase)
                    // logoutUser is awaited first, so the success event is posted only after
                    // logout returns, whether or not logout succeeded; on this path uiStateData
                    // stays at AuthResultFailure.
                    logoutUser()
                    showSuccessContent()
                }
            }
        }
    }

    private suspend fun logoutUser() {
        val result = logoutRepository.logout(AccountEvent.AccountDeleted)

        // A failed logout logs nothing and is not reported to the caller.
        if (result.isSuccess()) {
            logEvent(ResetPasswordPhase.SendingPhase)
        }
    }

    private fun showContent() {
        uiStateData.value = AuthResult.AuthResultSuccess
    }

    private fun showError() {
        // Calling showContent first updates uiStateData before the event is posted, so observers
        // receive the restored state ahead of the LoadState.Loaded signal.
        showContent()
        _uiEvent.value = SingleEvent(LoadState.Loaded)
    }

    private fun showLoading() {
        uiStateData.value = AuthResult.AuthResultFailure
    }

    private fun showSuccessContent() {
        _uiEvent.value = SingleEvent(LoadState.Loading)
    }

    /**
     * This is public, so code outside the view model can report phases to the same tracker.
     */
    fun logEvent(event: ResetPasswordPhase) {
        eventTracker.onEvent(event)
    }
}
