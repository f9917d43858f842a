/*
 * Drives a sign-in screen that offers a one-time-code email login plus Google and Facebook social
 * login, exposing a persistent `uiState` and one-shot navigation or error outcomes through
 * `event`. For the email path, `getVerificationCode` validates the address, moves to an in-flight
 * step and builds a credential carrying an integrity token. It then sends the credential to
 * `AccountRepository` and maps the `AuthResult` in `handlePasswordlessLogin`. For the social path,
 * `generateSocialLoginDelegates` must run first so the UI has delegates, whose SDK callback
 * `handleSocialSDKResult` feeds `performSocialLogin` and then `handleSocialLoginResult`.
 * Construction starts the integrity warm-up and loads the seamless-creation flag in background
 * coroutines.
 */
package com.renvalio.authorization.ui.compose.passwordless

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.account.registration.SeamlessRegistrationGate
import app.auth7.AuthRequest.SocialLogin
import app.auth7.AuthResult
import app.auth7.SocialLoginType
import app.config2.CountrySchemeConfig
import app.passwordless.CreateAccount
import app.passwordless.FacebookIsNotConnected
import app.passwordless.FacebookLoginFailedWithEmailPermissionError
import app.passwordless.GoogleIsNotConnected
import app.passwordless.OtpRequired
import app.socialauth.SocialDelegate
import app.socialauth.SocialDelegateFactory
import auth.google.credential.GoogleCredentialDelegate
import auth.logging.PasswordlessLoginEvent
import auth.logging.PasswordlessLoginLogger
import authorization.repository.AccountRepository
import authorization.social.login.SocialLoginProvider
import authorization.social.login.SocialLoginResult
import account.analytics.LoginEventTracker
import analytics.accounts.events.LoginFailureReason
import analytics.accounts.events.PasswordlessErrorCode
import integrity.passwordless.PasswordlessIntegrityTokenUseCase

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Every coroutine runs in `viewModelScope`, so in-flight logins are cancelled when the ViewModel
 * is cleared.
 */
@Suppress("TooManyFunctions", "LongParameterList")
class PasswordlessViewModel internal constructor(
    private val accountRepository: AccountRepository,
    private val intentFilterScheme: CountrySchemeConfig,
    private val socialLoginWrapper: SocialDelegateFactory,
    private val loginTracker: LoginEventTracker,
    private val passwordlessIntegrityTokenUseCase: PasswordlessIntegrityTokenUseCase,
    private val passwordlessLoginLogger: PasswordlessLoginLogger,
    private val seamlessAccountCreationFeature: SeamlessRegistrationGate
) : ViewModel() {

    /**
     * Acts as a one-way fuse, so the email-start analytics event fires at most once per ViewModel
     * instance.
     */
    private var userHasTypedEmail = false
    /**
     * Compiled only on the first `validateEmail` call with a non-empty address.
     */
    private val emailValidationRegex by lazy { EMAIL_REGEX_PATTERN.toRegex() }
    /**
     * Stays null until the init coroutine has asked `SeamlessRegistrationGate`, so observers can
     * tell "not loaded" from false.
     */
    private val _isSeamlessAccountCreationEnabled = MutableStateFlow<Boolean?>(null)
    private val isSeamlessAccountCreationEnabled = _isSeamlessAccountCreationEnabled.asStateFlow()
    /**
     * `LoginStep` values mark a request in flight and block new email submissions; `Error` values
     * persist until something else overwrites them.
     */
    private val _uiState = MutableStateFlow<PasswordlessState>(PasswordlessState.Content)
    internal val uiState = _uiState.asStateFlow()

    /**
     * A default `Channel()` is rendezvous, so each `send` suspends until the screen collects it,
     * and `receiveAsFlow` hands each outcome to a single collector.
     */
    private val _event = Channel<PasswordlessOutcome>()
    internal val event = _event.receiveAsFlow()

    /**
     * Empty until `generateSocialLoginDelegates` completes, so the UI has no social buttons to
     * wire before then.
     */
    private val _socialLoginDelegates =
        MutableStateFlow<Map<SocialLoginProvider, SocialDelegate>>(emptyMap())

    internal val socialLoginDelegates: StateFlow<Map<SocialLoginProvider, SocialDelegate>> =
        _socialLoginDelegates

    /**
     * Both calls only launch coroutines and return at once; neither result is awaited here.
     */
    init {
        initIntegrityTokenProvider()
        initSeamlessAccountCreationFeature()
    }

    /**
     * Because `send` waits for a collector, the `CreateAccount` step stays visible until the
     * screen has taken the event, then the state returns to `Content`.
     */
    fun createAccount(prefillEmail: String? = null) {
        viewModelScope.launch {
            _uiState.value = PasswordlessState.LoginStep.CreateAccount
            _event.send(CreateAccount(prefillEmail))
            _uiState.value = PasswordlessState.Content
        }
    }

    fun getIntentFilterSchemeString(): String = intentFilterScheme.get()

    fun getVerificationCode(email: String) {
        viewModelScope.launch {
            // Sets `Error.InvalidEmail` for a non-empty address that fails the regex, which the
            // guard below then sees.
            validateEmail(email)

            // `validateEmail` ignores empty input, so the empty case is flagged here instead.
            if (email.isEmpty()) {
                _uiState.value = PasswordlessState.Error.InvalidEmail
                return@launch
            }

            // Stops a second submission while a step is in flight, and stops any submission while
            // the state is `Error.InvalidEmail`.
            if (uiState.value is PasswordlessState.LoginStep || uiState.value is PasswordlessState.Error.InvalidEmail) {
                return@launch
            }

            loginTracker.trackPasswordlessEmailSubmit(email)

            // Set before the suspending calls so repeated taps during the request hit the guard
            // above.
            _uiState.value = PasswordlessState.LoginStep.VerificationCode
            // Seamless availability is queried again here rather than read from the cached flag,
            // so it does not depend on init having finished.
            val detailsWithRiskIntegration =
                passwordlessIntegrityTokenUseCase.getPasswordlessCredentialWithIntegrityToken(
                    email,
                    seamlessAccountCreationFeature.isSeamlessCreationAvailable()
                )

            val result = accountRepository.loginWithCredentials(detailsWithRiskIntegration)

            handlePasswordlessLogin(result)
        }
    }

    /**
     * Example: `TooManyAttempts` and `TooManyConnections` both map to `TOO_MANY_CONNECTIONS`;
     * anything other than `InvalidCredentials` and those two gives `UNKNOWN`.
     */
    private fun getLoginErrorTypeByResult(result: AuthResult): LoginFailureReason {
        return when (result) {
            is AuthResult.InvalidCredentials -> LoginFailureReason.INVALID_CREDENTIALS
            is AuthResult.TooManyConnections, is AuthResult.TooManyAttempts -> LoginFailureReason.TOO_MANY_CONNECTIONS

            else -> LoginFailureReason.UNKNOWN
        }
    }

    /**
     * `OtpEmailError` is the expected outcome here: the server asks for the emailed code.
     * Too-many-attempts, invalid-credential and unknown-user results leave an `Error` state on
     * screen. Risk failures and any other result reset to `Content` and emit `GenericError`.
     */
    private suspend fun handlePasswordlessLogin(result: AuthResult) {
        when {
            result is AuthResult.OtpEmailError -> {
                logPasswordlessLoginEvent(PasswordlessLoginEvent.OtpRequired)
                // Sent before resetting the state, so the `VerificationCode` step remains until
                // the screen collects the code-entry event.
                _event.send(OtpRequired(result.otpToken, result.otpTarget))
                _uiState.value = PasswordlessState.Content
            }

            result is AuthResult.TooManyConnections || result is AuthResult.TooManyAttempts -> {
                logPasswordlessLoginEvent(PasswordlessLoginEvent.TooManyAttemptsInPasswordlessRequestStep)
                loginTracker.trackPasswordlessError(
                    PasswordlessErrorCode.TOO_MANY_ATTEMPTS,
                    result.conversationId
                )
                _uiState.value = PasswordlessState.Error.TooManyAttempts

            }

            result is AuthResult.InvalidCredentials -> {
                logPasswordlessLoginEvent(PasswordlessLoginEvent.InvalidCredentialsError)
                loginTracker.trackPasswordlessError(
                    PasswordlessErrorCode.INVALID_EMAIL_ADDRESS,
                    result.conversationId
                )
                _uiState.value = PasswordlessState.Error.InvalidEmail
            }

            result is AuthResult.UserNotFound -> {
                logPasswordlessLoginEvent(PasswordlessLoginEvent.UserNotFoundError)
                loginTracker.trackPasswordlessError(
                    PasswordlessErrorCode.ACCOUNT_DOES_NOT_EXIST,
                    result.conversationId
                )
                _uiState.value = PasswordlessState.Error.EmailDoesNotExist
            }

            // Unlike the preceding error branches, this one returns to `Content` and reports
            // through the event channel instead of an `Error` state.
            result is AuthResult.RiskVerificationFailed -> {
                logPasswordlessLoginEvent(PasswordlessLoginEvent.RiskVerificationFailedError)
                loginTracker.trackPasswordlessError(
                    PasswordlessErrorCode.RISK_VERIFICATION_ERROR,
                    result.conversationId
                )
                _event.send(PasswordlessOutcome.GenericError)
                _uiState.value = PasswordlessState.Content
            }

            else -> {
                logPasswordlessLoginEvent(PasswordlessLoginEvent.GenericErrorInPasswordlessStep)

                // Here the state is reset before the event is sent, so the form is usable again
                // while the event waits for a collector.
                _uiState.value = PasswordlessState.Content
                loginTracker.trackPasswordlessError(
                    PasswordlessErrorCode.GENERIC_ERROR,
                    result.conversationId
                )
                _event.send(PasswordlessOutcome.GenericError)
            }
        }
    }

    /**
     * Passed to the delegate factory as the SDK callback; it launches into `viewModelScope` so the
     * channel sends can suspend.
     */
    internal fun handleSocialSDKResult(result: SocialLoginResult) {
        viewModelScope.launch {
            when (result) {
                is SocialLoginResult.Cancelled, is SocialLoginResult.Error -> {
                    // Cancelled and failed SDK attempts are handled the same way: the provider's
                    // social step is cleared and a not-connected outcome is emitted for that
                    // provider.
                    clearState()
                    when (result.type) {
                        SocialLoginProvider.FACEBOOK -> _event.send(FacebookIsNotConnected)
                        SocialLoginProvider.GOOGLE -> _event.send(GoogleIsNotConnected)
                    }
                }

                is SocialLoginResult.NeedsEmailPermission -> {
                    // Emitted without checking the provider type.
                    clearState()
                    _event.send(FacebookLoginFailedWithEmailPermissionError)
                }

                is SocialLoginResult.Success -> performSocialLogin(
                    SocialLogin(
                        result.type.grantType,
                        result.token
                    )
                )
            }
        }
    }

    private fun initIntegrityTokenProvider() {
        viewModelScope.launch {
            // Not awaited; a later `getPasswordlessCredentialWithIntegrityToken` call does not
            // wait for this warm-up.
            passwordlessIntegrityTokenUseCase.warmUpGooglePlayIntegrity()
        }
    }

    private fun initSeamlessAccountCreationFeature() {
        viewModelScope.launch {
            // The compare-and-set retries if the flag changed between the read and the write. Only
            // this coroutine writes the flag, so one pass normally suffices.
            do {
                val oldValue = _isSeamlessAccountCreationEnabled.value
                val newValue = seamlessAccountCreationFeature.isSeamlessCreationAvailable()
            } while (!_isSeamlessAccountCreationEnabled.compareAndSet(oldValue, newValue))
        }
    }

    private fun logPasswordlessLoginEvent(event: PasswordlessLoginEvent) {
        // Attaches whichever integrity provider the use case reports at logging time.
        passwordlessLoginLogger.log(event, passwordlessIntegrityTokenUseCase.getIntegrityProvider())
    }

    fun initiateSocialLogin(delegate: SocialDelegate, context: Context) {
        viewModelScope.launch {
            // `GoogleCredentialDelegate` needs the caller's `Context`; all other delegates sign in
            // without one.
            when (delegate) {
                is GoogleCredentialDelegate -> delegate.loginWithContext(context)
                else -> delegate.signIn()
            }
        }
    }

    private fun performSocialLogin(credentials: SocialLogin) {
        viewModelScope.launch {
            val result = accountRepository.loginWithCredentials(credentials)

            handleSocialLoginResult(credentials, result)
        }
    }

    private suspend fun handleSocialLoginResult(credentials: SocialLogin, result: AuthResult) {
        // Cleared first so the social step ends on every outcome, success included.
        clearState()
        when {
            // Tracked as a Facebook error and answered with the Facebook permission event whatever
            // the grant type.
            result is AuthResult.EmailAddressClaimMissing -> {
                loginTracker.trackFacebookError(
                    LoginFailureReason.ADDRESS_CLAIM_MISSING,
                    result.conversationId
                )
                _event.send(FacebookLoginFailedWithEmailPermissionError)
            }

            result is AuthResult.Success -> {
                loginTracker.trackCredentials(credentials, result.conversationId)

                _event.send(PasswordlessOutcome.SocialLoginSuccess)
            }

            else -> when (credentials.grantType) {
                SocialLoginType.Facebook -> {
                    loginTracker.trackFacebookError(
                        getLoginErrorTypeByResult(result),
                        result.conversationId
                    )
                    _event.send(FacebookIsNotConnected)
                }

                SocialLoginType.Google -> {
                    loginTracker.trackGoogleError(
                        getLoginErrorTypeByResult(result),
                        result.conversationId
                    )
                    _event.send(GoogleIsNotConnected)
                }

                else -> Unit
            }
        }
    }

    fun userTypedEmail() {
        if (!userHasTypedEmail) {
            loginTracker.trackPasswordlessEmailStart()
            setUserHasTypedEmail(true)
        }
    }

    /**
     * Tracking fires before the state changes; the resulting `Social` step blocks email submission
     * until it is cleared.
     */
    fun onSocialLoginStarted(type: SocialLoginProvider) {
        _uiState.value = when (type) {
            SocialLoginProvider.GOOGLE -> {
                loginTracker.trackGoogleSubmit()
                PasswordlessState.LoginStep.Social.Google
            }

            SocialLoginProvider.FACEBOOK -> {
                loginTracker.trackFacebookSubmit()
                PasswordlessState.LoginStep.Social.Facebook
            }
        }
    }

    fun clearState() {
        _uiState.value = PasswordlessState.Content
    }

    fun generateSocialLoginDelegates() {
        viewModelScope.launch {
            // Hands `handleSocialSDKResult` to each delegate, so SDK results flow back into this
            // ViewModel.
            _socialLoginDelegates.value =
                socialLoginWrapper.createSocialDelegates(::handleSocialSDKResult)
        }
    }

    fun validateEmail(email: String) {
        if (email.isEmpty()) return

        if (email.matches(emailValidationRegex)) return

        _uiState.value = PasswordlessState.Error.InvalidEmail
    }

    private fun setUserHasTypedEmail(value: Boolean) {
        // Passing false throws `IllegalStateException` through `error`, keeping the flag from
        // going back to false.
        if (value) userHasTypedEmail = value else error("userHasTypedEmail fuse should not be reset")
    }

    /**
     * Returns the read-only flow, which holds null until the init coroutine has stored a value.
     */
    fun isSeamlessAccountCreationEnabled() = isSeamlessAccountCreationEnabled

    companion object {
        /**
         * The local part is dot-separated runs of letters, digits and the listed symbols, with no
         * leading, trailing or doubled dot. The domain's labels start and end with a letter or
         * digit and may contain inner hyphens.
         */
        private const val EMAIL_REGEX_PATTERN =
            "^[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+)*@" +
                "(?:[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-zA-Z0-9]" +
                "(?:[a-zA-Z0-9-]*[a-zA-Z0-9])?\$"
    }
}
