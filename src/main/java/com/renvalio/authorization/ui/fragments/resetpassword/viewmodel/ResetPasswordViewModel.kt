/*
 * Drives a password-reset screen by sending a new password and a token to AccountRepository,
 * reporting outcomes to PasswordResetTracker and exposing results as LiveData. changePassword maps
 * each ResetPasswordResult subtype to a tracker event. It then either sets uiStateData or posts a
 * one-shot navigation event, and on success it attempts a logout first. A separate path,
 * resetPassword, calls the repository whenever inputPassword receives a value.
 */
package com.renvalio.authorization.ui.fragments.resetpassword.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.auth.model.AuthEvent
import app.auth.model.AuthEvent.AuthEventPaused
import app.auth.model.AuthEvent.AuthEventResumed
import app.auth.model.AuthEvent.AuthEventStarted
import app.auth.model.AuthEvent.AuthEventStopped
import app.auth6.SessionProvider
import app.livedata.SingleEvent
import app.logging3.logLazily
import auth.password.reset.ChangePasswordOutcome
import auth.password.reset.ChangePasswordOutcome.BreachedCredentialsError
import auth.password.reset.ChangePasswordOutcome.DismissedOutcome
import auth.password.reset.ChangePasswordOutcome.GenericError
import auth.password.reset.ChangePasswordOutcome.InvalidTokenError
import auth.password.reset.ChangePasswordOutcome.PasswordChanged
import account.analytics.PasswordResetTracker
import authorization.repository.AccountEvent
import authorization.repository.AccountRepository
import authorization.repository.LogoutRepository
import com.renvalio.authorization.ui.fragments.resetpassword.ResetPasswordEvent
import com.renvalio.authorization.ui.fragments.resetpassword.ResetPasswordEvent.ExpiredTokenEvent
import com.renvalio.authorization.ui.fragments.resetpassword.ResetPasswordEvent.SuccessEvent
import password.PasswordResetInput
import result.Result as Result2
import account.ChangePasswordResponse as ResetPasswordResult
import kotlinx.coroutines.launch

// The class itself supplies the log tag used by logLazily.
class ResetPasswordViewModel(
    private val accountRepository: AccountRepository,
    private val logoutRepository: LogoutRepository,
    private val eventTracker: PasswordResetTracker,
    private val authStateProvider: SessionProvider
) : ViewModel(), () -> String by { ResetPasswordViewModel::class.java.simpleName } {

    // The screen writes here through getInputPassword, and each value set starts a new repository
    // call in resetPassword.
    private val inputPassword = MutableLiveData<PasswordResetInput>()

    // The liveData block runs only while resetPassword has an active observer, and switchMap drops
    // the earlier block's output once newer input arrives. Unlike changePassword, this path only
    // emits the raw response, with no tracking, logout or uiStateData change.
    var resetPassword: LiveData<SingleEvent<ResetPasswordResult>> =
        inputPassword.switchMap {
            liveData {
                accountRepository.resetPassword(it.password, it.token).let {
                    emit(SingleEvent(it))
                }
            }
        }

    private val _navigateState = MutableLiveData<SingleEvent<ResetPasswordEvent>>()

    // Starts at AuthEventPaused, the same value that showContent sets.
    val uiStateData: MutableLiveData<AuthEvent> = MutableLiveData<AuthEvent>().apply { value = AuthEventPaused }

    // The flag lives in the ViewModel, so it outlives configuration changes of the screen.
    internal val state = FormEntryState()

    val navigateState: LiveData<SingleEvent<ResetPasswordEvent>>
        get() = _navigateState

    class FormEntryState {
        var formEntryStarted: Boolean = false
    }

    fun getInputPassword(): MutableLiveData<PasswordResetInput> {
        return inputPassword
    }

    fun changePassword(newPassword: String, token: String) {
        // viewModelScope runs on the main dispatcher, so the direct value assignments in the show
        // functions happen on the main thread.
        viewModelScope.launch {
            // On the success and expired-token paths, nothing here resets uiStateData afterwards,
            // because those paths only post navigation events.
            showLoading()
            accountRepository.resetPassword(newPassword, token).also {
                when (it) {
                    is ResetPasswordResult.Success -> {
                        logEvent(PasswordChanged(it.value))
                        // This call is awaited before showSuccessContent, so the success event is
                        // posted only after the logout attempt ends, whether or not it failed.
                        attemptToLogUserOut()
                        showSuccessContent()
                    }
                    is ResetPasswordResult.ExpiredToken -> {
                        logEvent(InvalidTokenError(it.value))
                        showExpiredError()
                    }
                    is ResetPasswordResult.BreachedCredentials -> {
                        logEvent(BreachedCredentialsError(it.value))
                        showBreachedCredentialsError()
                    }
                    else -> {
                        // Here it.value is read on the base response type, so every subtype that
                        // reaches this branch exposes the same value.
                        logEvent(GenericError(it.value))
                        showError()
                    }
                }
            }
        }
    }

    private suspend fun attemptToLogUserOut() {
        // Logout runs only when isTestUser() returns true. For any other session the method logs
        // and returns early, and no logout happens.
        if (!authStateProvider.isTestUser()) {
            logLazily { "User is already logged out" }
            return
        }
        // Both outcomes are only logged, so a failed logout doesn't change what the caller shows
        // next.
        logoutRepository.logout(AccountEvent.PasswordChanged).also {
            when (it) {
                is Result2.Error -> logLazily { "Failure to log out the user" }
                is Result2.Success -> logLazily { "User logged out with success" }
            }
        }
    }

    fun logEvent(event: ChangePasswordOutcome) {
        eventTracker.onEvent(event)
    }

    fun sendFormEntryStartEventOnce() {
        // The flag lets DismissedOutcome reach the tracker at most once per ViewModel instance,
        // however often this method is called.
        if (!state.formEntryStarted) {
            state.formEntryStarted = true
            logEvent(DismissedOutcome)
        }
    }

    fun showBreachedCredentialsError() {
        uiStateData.value = AuthEventStarted
    }

    fun showContent() {
        uiStateData.value = AuthEventPaused
    }

    fun showError() {
        uiStateData.value = AuthEventResumed
    }

    fun showExpiredError() {
        // postValue works from any thread, and if several values are posted before delivery, only
        // the last one reaches observers.
        _navigateState.postValue(SingleEvent(ExpiredTokenEvent))
    }

    fun showLoading() {
        uiStateData.value = AuthEventStopped
    }

    fun showSuccessContent() {
        _navigateState.postValue(SingleEvent(SuccessEvent))
    }
}
