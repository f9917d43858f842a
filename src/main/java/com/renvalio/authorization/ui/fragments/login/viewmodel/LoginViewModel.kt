/*
 * Drives the email login screen: onLoginWithEmail publishes a Login destination and keeps a copy
 * of it, loginInitiated switches to loading, and onConnectResult maps each AuthResult through the
 * AuthStateMapper into one AuthStep. From that step it sets the screen state, a destination or an
 * error, and records analytics. AuthEventLogger calls run in viewModelScope coroutines, while
 * LoginEventTracker calls are made directly. LoginState carries the loading and form-entry flags
 * between these calls.
 */
package com.renvalio.authorization.ui.fragments.login.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.auth7.AuthRequest
import app.auth7.AuthResult
import app.auth7.SocialLoginType
import auth.tracking.AuthEvent
import auth.tracking.AuthEventLogger
import auth.state.AuthStateMapper
import auth.state.AuthStep
import kotlinx.coroutines.launch
import app.livedata.SingleLiveData
import analytics.accounts.events.LoginFailureReason
import com.renvalio.authorization.ui.fragments.login.model.InputCredentials
import com.renvalio.authorization.ui.fragments.login.model.LoginDestination
import errors.LoginError
import app.auth.model.AuthError
import account.analytics.LoginEventTracker

internal class LoginViewModel(
    private val authEventLogger: AuthEventLogger,
    private val connectionResultValidator: AuthStateMapper,
    private val loginTracker: LoginEventTracker,
) : ViewModel(), () -> String {

    override fun invoke(): String = "LoginViewModel"

    internal val state = LoginState()
    /**
     * Only onLoginWithEmail sets this, and repeatLastLoginAfterChallenge reads it, so calling that
     * method first throws because the lateinit is still unset.
     */
    lateinit var lastLoginActionToRepeatIfChallenged: LoginDestination.Login

    val destinationData = SingleLiveData<LoginDestination>()
    val credentialsData = SingleLiveData<InputCredentials>()
    val errorData = SingleLiveData<LoginError>()

    /**
     * AuthErrorInvalid is the value set while loading and AuthErrorNetwork the value for showing
     * content, so the screen starts in the content state; MutableLiveData.setValue must run on the
     * main thread.
     */
    val loginUiStateData = MutableLiveData<AuthError>().apply {
        value = AuthError.AuthErrorNetwork
    }

    fun logEvent(authEvent: AuthEvent) {
        logAsyncAuthEvent(authEvent)
    }

    /**
     * Every branch of onConnectResult except Empty switches back to content, but only the Blocked
     * and Unknown helpers clear state.loading.
     */
    fun loginInitiated() {
        showLoading()
        state.loading = true
    }

    fun onConnectResult(result: AuthResult) {
        // Each step emits at most one destination or one error. For example, a Blocked step shows
        // content, clears loading, logs LOGIN_ACCOUNT_CREDENTIALS_ERROR, emits WRONG_CREDENTIALS
        // and tracks INVALID_CREDENTIALS.
        when (val step = connectionResultValidator.map(result)) {
            is AuthStep.LoginChallenge -> {
                showContent()
                destinationData.setValue(LoginDestination.ChallengeRequired(step.challenge))
            }

            is AuthStep.Blocked -> {
                showContent()
                handleInvalidCredentials(result.conversationId)
                errorData.setValue(LoginError.WRONG_CREDENTIALS)
                logErrorEvent(result, LoginFailureReason.INVALID_CREDENTIALS)
            }

            is AuthStep.Expired -> {
                showContent()
                logEvent(AuthEvent.LOGIN_AUTHENTICATION_API_ERROR)
                errorData.setValue(LoginError.TOO_MANY_CONNECTIONS)
                logErrorEvent(result, LoginFailureReason.TOO_MANY_CONNECTIONS)
            }

            is AuthStep.Unknown -> {
                showContent()
                handleUnKnownScenario(result.conversationId)
                errorData.setValue(LoginError.GENERIC_ERROR)
                logErrorEvent(result, LoginFailureReason.UNKNOWN)
            }

            is AuthStep.Empty -> {
                // The success path never calls showContent, so the loading value stays set while
                // Finish is emitted.
                handleLoginSuccess(result)
                destinationData.setValue(LoginDestination.Finish)
            }

            is AuthStep.Approved -> {
                showContent()
                errorData.setValue(LoginError.EMAIL_ADDRESS_CLAIM_MISSING)
                // logErrorEvent sends this reason to trackFacebookError whatever the request type
                // was.
                logErrorEvent(result, LoginFailureReason.ADDRESS_CLAIM_MISSING)
            }

            is AuthStep.MfaVerification -> {
                showContent()
                destinationData.setValue(LoginDestination.Mfa(step.mfaTokenValue, step.mfaTargetValue))
            }
        }
    }

    private fun handleInvalidCredentials(conversationId: String?) {
        state.loading = false
        logAsyncAuthEvent(AuthEvent.LOGIN_ACCOUNT_CREDENTIALS_ERROR, conversationId)
    }

    private fun handleLoginSuccess(result: AuthResult) {
        // Social logins log a success event by provider, and any other request logs the email
        // success event; the tracker receives the credentials in both cases.
        when (val authRequest = result.credentials) {
            is AuthRequest.SocialLogin -> logSocialLogin(authRequest, result)
            else -> logNativeOrEmail(result.conversationId)
        }
        loginTracker.trackCredentials(result.credentials, result.conversationId)
    }

    private fun handleUnKnownScenario(conversationId: String?) {
        state.loading = false
        logAsyncAuthEvent(AuthEvent.LOGIN_AUTHENTICATION_API_ERROR, conversationId)
    }

    private fun logErrorEvent(result: AuthResult, type: LoginFailureReason) {
        // For the three reasons listed, a Facebook or Google social login goes to its provider
        // method, and every other request goes to trackEmailError, including other social types.
        // Any reason not named here is not tracked.
        when (type) {
            LoginFailureReason.TOO_MANY_CONNECTIONS,
            LoginFailureReason.INVALID_CREDENTIALS,
            LoginFailureReason.UNKNOWN -> {
                when (val request = result.credentials) {
                    is AuthRequest.SocialLogin -> {
                        when (request.grantType) {
                            SocialLoginType.Facebook -> loginTracker.trackFacebookError(type, result.conversationId)
                            SocialLoginType.Google -> loginTracker.trackGoogleError(type, result.conversationId)
                            else -> loginTracker.trackEmailError(type, result.conversationId)
                        }
                    }
                    else -> {
                        loginTracker.trackEmailError(type, result.conversationId)
                    }
                }
            }
            LoginFailureReason.ADDRESS_CLAIM_MISSING -> loginTracker.trackFacebookError(type, result.conversationId)
            else -> return
        }
    }

    private fun logAsyncAuthEvent(
        event: AuthEvent,
        conversationId: String? = null
    ) {
        // The caller never waits for this call, and the coroutine is cancelled if the view model
        // is cleared before it finishes.
        viewModelScope.launch {
            authEventLogger.logEvent(event, conversationId)
        }
    }

    private fun logNativeOrEmail(conversationId: String?) {
        logAsyncAuthEvent(AuthEvent.LOGIN_SUCCESS_EMAIL, conversationId)
    }

    private fun logSocialLogin(authRequest: AuthRequest.SocialLogin, result: AuthResult) {
        when (authRequest.grantType) {
            // The exception propagates out of onConnectResult, so Finish is not emitted in that
            // case.
            SocialLoginType.Guest -> throw IllegalStateException("Guest registration cannot happen here")
            SocialLoginType.Facebook -> logAsyncAuthEvent(AuthEvent.LOGIN_SUCCESS_FACEBOOK, result.conversationId)
            SocialLoginType.Google -> logAsyncAuthEvent(AuthEvent.LOGIN_SUCCESS_GOOGLE, result.conversationId)
        }
    }

    fun showLoading() {
        loginUiStateData.setValue(AuthError.AuthErrorInvalid)
    }

    private fun showContent() {
        loginUiStateData.setValue(AuthError.AuthErrorNetwork)
    }

    /**
     * Emits the Login destination for the screen to act on, and records an email-submit event with
     * the entered address.
     */
    fun onLoginWithEmail(email: String, password: String) {
        val credentials = LoginDestination.Login(email, password)
        // A copy is kept so that a later challenge answer does not alter the credentials already sent.
        lastLoginActionToRepeatIfChallenged = credentials.copy()
        destinationData.setValue(credentials)
        loginTracker.trackEmailSubmit(email)
    }

    fun repeatLastLoginAfterChallenge(challengeAnswer: String) {
        // The answer is written into the kept copy, and that same object is re-emitted, so
        // repeated challenges reuse one instance carrying the latest answer.
        lastLoginActionToRepeatIfChallenged.challengeAnswer = challengeAnswer
        destinationData.setValue(lastLoginActionToRepeatIfChallenged)
    }

    fun sendFormEntryStartEventOnce() {
        // The flag makes the entry-start event log at most once per view model instance.
        if (state.formEntryStarted.not()) {
            state.formEntryStarted = true
            logAsyncAuthEvent(AuthEvent.LOGIN_START_EMAIL_ADDRESS_ENTRY)
        }
    }

    /**
     * A plain mutable holder: changing these flags does not notify any observer.
     */
    class LoginState(
        var loading: Boolean = false,
        var formEntryStarted: Boolean = false,
    )
}
