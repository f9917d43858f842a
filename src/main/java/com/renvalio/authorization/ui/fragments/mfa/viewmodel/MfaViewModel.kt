/*
 * Drives the one-time-code step of sign-in for both MFA and passwordless origins. login picks the
 * request type from the origin, sends it through the repository inside viewModelScope, and maps
 * each AuthResult to tracking, passwordless logging and one navigation step. uiStateData carries
 * the loading or content state, and uiEvent carries single-use NavigationStep events. Every path
 * sets loading first, and each error path returns to content before emitting its step. On success,
 * an optional email marketing opt-in is saved on the IO dispatcher without being awaited.
 */
package com.renvalio.authorization.ui.fragments.mfa.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.model.AuthNavigation
import app.auth7.AuthRequest
import app.auth7.AuthResult
import app.livedata.SingleEvent
import app.network.EmailHasher
import app.account.registration.MarketingConsentFeature
import account.analytics.LoginEventTracker
import analytics.accounts.events.VerificationChannel.EMAIL
import auth.logging.PasswordlessLoginEvent as LoginLogEvent
import auth.logging.PasswordlessLoginLogger
import authorization.repository.AccountRepository
import com.renvalio.authorization.ui.fragments.mfa.MfaEvent
import com.renvalio.authorization.ui.fragments.mfa.MfaOrigin
import com.renvalio.authorization.ui.fragments.mfa.MfaTracker
import com.renvalio.authorization.ui.fragments.mfa.NavigationStep
import com.renvalio.user.preferences.api.model.domain.CommunicationChannel
import consent.usecase.SetMarketingPreferencesUseCase
import integrity.passwordless.PasswordlessIntegrityTokenUseCase
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class MfaViewModel(private val accountRepository: AccountRepository,
                   private val mfaTracker: MfaTracker,
                   private val loginTracker: LoginEventTracker,
                   private val setMarketingPreferencesUseCase: SetMarketingPreferencesUseCase,
                   private val registrationMarketingConsentFeature: MarketingConsentFeature,
                   private val passwordlessLoginLogger: PasswordlessLoginLogger,
                   private val passwordlessIntegrityTokenUseCase: PasswordlessIntegrityTokenUseCase) : ViewModel() {

    /**
     * Starts as AuthNavigationBack, the same value showContent sets, while showLoading switches it
     * to AuthNavigationForward.
     */
    val uiStateData: MutableLiveData<AuthNavigation> = MutableLiveData<AuthNavigation>()
        .apply { setValue(AuthNavigation.AuthNavigationBack) }

    /**
     * Private mutable source, and observers only get the read-only uiEvent view below.
     */
    private val _uiEvent = MutableLiveData<SingleEvent<NavigationStep>>()
    val uiEvent: LiveData<SingleEvent<NavigationStep>> get() = _uiEvent

    fun track(mfaTrackingEvent: MfaEvent) = mfaTracker.track(mfaTrackingEvent)

    /**
     * isOptedInToMarketing is only read on Success, and a PASSWORDLESS origin turns on the extra
     * passwordless tracking and logging in the branches that test isPasswordless.
     */
    fun login(emailAddress: String, token: String, otp: String, isOptedInToMarketing: Boolean = false, mfaRequestOrigin: MfaOrigin) {
        val isPasswordless = mfaRequestOrigin == MfaOrigin.PASSWORDLESS

        viewModelScope.launch {
            track(MfaEvent.FormSubmit)
            // The email is hashed before it is tracked.
            if (isPasswordless) mfaTracker.track(MfaEvent.PasswordlessSubmit(EmailHasher.hash(emailAddress), EMAIL))

            // Loading is set before the suspend call; error branches switch back to content, while
            // the success and complete-account branches leave loading set.
            showLoading()

            // Each constructor takes the otp and token in its own order.
            val credentials = if (isPasswordless) AuthRequest.OtpLogin(emailAddress, otp, token) else AuthRequest.MfaLogin(emailAddress, token, otp)

            // The if-expression is typed as the common AuthRequest, so each branch casts back to
            // the concrete type built above, which always matches because both ifs test the same
            // flag.
            val response = if (isPasswordless) accountRepository.loginWithCredentials(credentials as AuthRequest.OtpLogin) else accountRepository.loginWithCredentials(credentials as AuthRequest.MfaLogin)

            when (response) {
                is AuthResult.Success -> handleSuccessResponse(credentials, response, emailAddress, isPasswordless, isOptedInToMarketing)
                is AuthResult.OtpInvalid -> {
                    if (isPasswordless) {
                        mfaTracker.trackOtpInvalid(EMAIL)
                        logPasswordlessLoginEvent(LoginLogEvent.InvalidOtpError)
                    }
                    showCodeIsInvalidError()
                }
                is AuthResult.OtpExpired -> {
                    if (isPasswordless) {
                        mfaTracker.trackOtpExpired(EMAIL)
                        logPasswordlessLoginEvent(LoginLogEvent.ExpiredOtpError)
                    }
                    showCodeIsExpiredError()
                }
                is AuthResult.TooManyConnections, is AuthResult.TooManyAttempts -> {
                    if (isPasswordless) {
                        mfaTracker.trackTooManyAttempts(EMAIL)
                        logPasswordlessLoginEvent(LoginLogEvent.TooManyAttemptsInOtpStep)
                    }
                    showTooManyAttemptsError()
                }
                is AuthResult.CompleteAccountStepRequired -> {
                    // Tracked and logged whatever the origin, then the response's access token is
                    // carried in the navigation step.
                    track(MfaEvent.PasswordlessSuccess(EMAIL))
                    logPasswordlessLoginEvent(LoginLogEvent.CompleteAccountStepRequired)
                    navigateToCompleteAccountStep(response.accessToken)
                }
                is AuthResult.Error -> when {
                    isPasswordless && isNetworkError(response.exception) -> {
                        mfaTracker.trackNetworkOtpError(EMAIL)
                        logPasswordlessLoginEvent(LoginLogEvent.NetworkErrorInOtpStep)
                        showNetworkConnectivityError()
                    }
                    isPasswordless -> {
                        mfaTracker.trackGenericOtpError(EMAIL)
                        logPasswordlessLoginEvent(LoginLogEvent.GenericErrorInOtpStep)
                        showGenericError()
                    }
                    isNetworkError(response.exception) -> {
                        mfaTracker.track(MfaEvent.NetworkError)
                        showNetworkConnectivityError()
                    }
                    else -> {
                        mfaTracker.track(MfaEvent.GenericError)
                        showGenericError()
                    }
                }
                else -> {
                    if (isPasswordless) {
                        mfaTracker.trackGenericOtpError(EMAIL)
                        logPasswordlessLoginEvent(LoginLogEvent.GenericErrorInOtpStep)
                    } else track(MfaEvent.GenericError)
                    showGenericError()
                }
            }
        }
    }

    /**
     * Tracks FormSuccess and then the origin-specific success, and records the credentials with
     * the conversationId. It then starts the marketing save and emits Retry. Everything except the
     * marketing save runs in the caller's coroutine.
     */
    private fun handleSuccessResponse(credentials: AuthRequest,
                                      response: AuthResult.Success,
                                      emailAddress: String,
                                      isPasswordless: Boolean,
                                      isOptedInToMarketing: Boolean) {
        track(MfaEvent.FormSuccess)
        if (isPasswordless) {
            track(MfaEvent.PasswordlessSuccess(EMAIL))
            logPasswordlessLoginEvent(LoginLogEvent.Success)
        } else track(MfaEvent.LoginSuccess(response.conversationId, emailAddress))

        loginTracker.trackCredentials(credentials, response.conversationId)
        handleMarketingForNewlyCreatedAccount(isOptedInToMarketing)
        finishMfaFlow()
    }

    private fun handleMarketingForNewlyCreatedAccount(optedInToMarketing: Boolean) {
        // Launched on IO and not awaited, so Retry can reach observers before the preferences are
        // stored.
        viewModelScope.launch(Dispatchers.IO) {
            // Only the EMAIL channel is set, and only when the user opted in and the feature is
            // enabled.
            if (optedInToMarketing && registrationMarketingConsentFeature.isFeatureEnabled()) setMarketingPreferencesUseCase.invoke(
                    listOf(CommunicationChannel.EMAIL)
            )
        }
    }

    /**
     * Each error helper restores content and then emits its own step: network → Done, generic →
     * Cancel, expired → Dismiss, invalid → Finish, too many attempts → Close.
     */
    private fun showNetworkConnectivityError() {
        showContent()
        _uiEvent.setValue(SingleEvent(NavigationStep.Done))
    }

    private fun showGenericError() {
        showContent()
        _uiEvent.setValue(SingleEvent(NavigationStep.Cancel))
    }

    private fun showCodeIsExpiredError() {
        showContent()
        _uiEvent.setValue(SingleEvent(NavigationStep.Dismiss))
    }

    private fun showCodeIsInvalidError() {
        showContent()
        _uiEvent.setValue(SingleEvent(NavigationStep.Finish))
    }

    private fun showTooManyAttemptsError() {
        showContent()
        _uiEvent.setValue(SingleEvent(NavigationStep.Close))
    }

    /**
     * Unlike the error helpers, this does not call showContent.
     */
    private fun finishMfaFlow() = _uiEvent.setValue(SingleEvent(NavigationStep.Retry))

    /**
     * Any IOException subclass counts as a network error, and null or any other throwable yields
     * false.
     */
    private fun isNetworkError(throwable: Throwable?): Boolean = throwable != null && throwable is IOException

    private fun navigateToCompleteAccountStep(accessToken: String) = _uiEvent.setValue(SingleEvent(NavigationStep.NavigateToCompleteAccountStep(accessToken)))

    private fun showContent() = uiStateData.setValue(AuthNavigation.AuthNavigationBack)

    private fun showLoading() = uiStateData.setValue(AuthNavigation.AuthNavigationForward)

    private fun logPasswordlessLoginEvent(event: LoginLogEvent) {
        // Reads the integrity provider on each call, so each logged event carries the provider
        // current at that moment.
        passwordlessLoginLogger.log(event, passwordlessIntegrityTokenUseCase.getIntegrityProvider())
    }
}
