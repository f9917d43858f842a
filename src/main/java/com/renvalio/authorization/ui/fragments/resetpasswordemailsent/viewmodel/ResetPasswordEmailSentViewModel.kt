/*
 * Forwards forgot-password states from the email-sent screen to the injected
 * ForgotPasswordTracker.
 */
package com.renvalio.authorization.ui.fragments.resetpasswordemailsent.viewmodel

import androidx.lifecycle.ViewModel
import auth.password.reset.ForgotPasswordState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import account.analytics.ForgotPasswordTracker

@HiltViewModel
internal class ResetPasswordEmailSentViewModel @Inject constructor(
    private val eventTracker: ForgotPasswordTracker
) : ViewModel() {

    /**
     * Passes the event through unchanged and keeps no state.
     */
    fun logEvent(event: ForgotPasswordState) {
        eventTracker.onEvent(event)
    }
}
