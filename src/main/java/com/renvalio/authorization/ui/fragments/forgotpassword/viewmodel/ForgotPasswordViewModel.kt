/*
 * Holds the state of the forgot-password screen. Each email set on inputEmail triggers an account
 * lookup through the repository, and the result comes out of forgotPassword. uiStateData carries
 * the screen's challenge state and starts at AuthChallengeSent. Tracking events go to the tracker,
 * and a flag in state lets the form-entry start event fire only once per ViewModel instance.
 */
package com.renvalio.authorization.ui.fragments.forgotpassword.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import account.analytics.ForgotPasswordTracker
import app.auth.model.AuthChallenge
import app.livedata.SingleEvent
import auth.password.reset.ForgotPasswordState
import authorization.repository.AccountRepository
import account.PasswordResetResponse

internal class ForgotPasswordViewModel(
    private val accountRepository: AccountRepository,
    private val eventTracker: ForgotPasswordTracker
) : ViewModel() {

    internal val state = FormEntryState()

    val inputEmail = MutableLiveData<String>()
    /**
     * switchMap runs the lookup only while forgotPassword is observed. Each new email replaces the
     * previous source, so observers get the result for the latest email. A null email throws at
     * the !! below.
     */
    val forgotPassword: LiveData<SingleEvent<PasswordResetResponse>> = inputEmail.switchMap {
        liveData {
            emit(SingleEvent(accountRepository.fetchAccountByEmail(it!!)))
        }
    }

    /**
     * UI state of the screen, set by showContent, showError and showLoading.
     */
    val uiStateData: MutableLiveData<AuthChallenge?> = MutableLiveData<AuthChallenge?>().apply {
        value = AuthChallenge.AuthChallengeSent
    }

    fun logEvent(event: ForgotPasswordState) {
        eventTracker.onEvent(event)
    }

    /**
     * Logs the form entry start event, only the first time it is called.
     */
    fun sendFormEntryStartEventOnce(
        autoFilledFields: Set<String> = emptySet()
    ) {
        // The flag is set before logging, so even a second call made while this one is still
        // logging finds it already true.
        if (!state.formEntryStarted) {
            state.formEntryStarted = true
            logEvent(ForgotPasswordState.Start(autoFilledFields))
        }
    }

    fun showContent() {
        uiStateData.value = AuthChallenge.AuthChallengeSent
    }

    fun showError() {
        uiStateData.value = AuthChallenge.AuthChallengeVerified
    }

    fun showLoading() {
        uiStateData.value = AuthChallenge.AuthChallengeExpired
    }

    class FormEntryState {
        var formEntryStarted = false
    }
}
