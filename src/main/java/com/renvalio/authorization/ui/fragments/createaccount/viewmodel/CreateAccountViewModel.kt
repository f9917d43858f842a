/*
 * Drives the create-account screen: createAccountInitiated shows the loading step, marks the state
 * as loading and launches the repository call, and onCreateAccountResult maps the returned
 * AuthResult to one destination AuthState, tracking and logging along the way. Navigation goes out
 * as one-shot values on destinationData, while uiStateData carries the idle or active step. Each
 * CreateAccount destination passed through updateCreateAccountDestination is kept, so a challenge
 * answer can be attached to it and the request sent again. Event logging and marketing consent run
 * in coroutines on viewModelScope.
 */
package com.renvalio.authorization.ui.fragments.createaccount.viewmodel

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.registration.MarketingConsentFeature
import app.auth.model.AuthStep
import app.auth5.AuthState
import app.auth5.RegisterInputCredentials
import app.auth7.AuthRequest
import app.auth7.AuthRequest.AccountDetails
import app.auth7.AuthResult
import app.auth7.AuthResult.Challenge
import app.auth7.AuthResult.InvalidCredentials
import app.auth7.AuthResult.MfaError
import app.auth7.AuthResult.Success
import app.auth7.AuthResult.UserExistsOrInvalidDetails
import app.livedata.SingleLiveData
import account.analytics.CreateAccountTracker
import account.analytics.LoginEventTracker
import auth.tracking.AuthEvent
import auth.tracking.AuthEvent.SIGN_UP_ACCOUNT_EXISTS_ERROR
import auth.tracking.AuthEvent.SIGN_UP_AUTHENTICATION_API_ERROR
import auth.tracking.AuthEvent.SIGN_UP_SUCCESS
import auth.tracking.AuthEventLogger
import authorization.repository.AccountRepository
import consent.usecase.SetMarketingPreferencesUseCase
import com.renvalio.user.preferences.api.model.domain.CommunicationChannel
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

class CreateAccountViewModel internal constructor(
    private val accountRepository: AccountRepository,
    private val authEventLogger: AuthEventLogger,
    private val createAccountTracker: CreateAccountTracker,
    private val loginTracker: LoginEventTracker,
    private val setMarketingPreferencesUseCase: SetMarketingPreferencesUseCase,
    private val registrationMarketingConsentFeature: MarketingConsentFeature

) : ViewModel() {

    /**
     * Holds plain flags, not LiveData, so they are read directly rather than observed; isLoading
     * is set true when a request starts and false after any result.
     */
    internal val state = CreateAccountState()

    val credentialsData = SingleLiveData<RegisterInputCredentials>()
    val destinationData = SingleLiveData<AuthState>()
    /**
     * Starts as AuthStepIdle from init, so observers get a value before any request.
     */
    val uiStateData = MutableLiveData<AuthStep>()

    /**
     * Set only by updateCreateAccountDestination; as a lateinit property, reading it before that
     * first call throws UninitializedPropertyAccessException.
     */
    @VisibleForTesting
    internal lateinit var lastCreateAccountActionToRepeatIfChallenged: AuthState.CreateAccount

    init {
        uiStateData.value = AuthStep.AuthStepIdle
    }

    /**
     * Logs LOGIN_SUCCESS_NATIVE with the given conversation id and then navigates to Verified.
     */
    fun handleAutoLoginSuccess(conversationId: String? = null) {
        logEvent(AuthEvent.LOGIN_SUCCESS_NATIVE, conversationId)
        destinationData.setValue(AuthState.Verified)
    }

    fun handleCreateAccountSuccess() {
        destinationData.setValue(AuthState.Reset)
    }

    /**
     * Logging is suspending, so it is launched on viewModelScope; callers do not wait for it, and
     * it is cancelled if the view model is cleared first.
     */
    private fun logAsyncAuthEvent(event: AuthEvent, conversationId: String? = null) {
        viewModelScope.launch {
            authEventLogger.logEvent(event, conversationId)
        }
    }

    fun logEvent(authEvent: AuthEvent, conversationId: String? = null) {
        logAsyncAuthEvent(authEvent, conversationId)
    }

    /**
     * Each AuthResult subtype maps to exactly one destination, and every branch ends by clearing
     * state.isLoading. For example, a Success with wasAutoLogin false tracks, logs
     * SIGN_UP_SUCCESS, applies marketing consent and emits Idle.
     */
    fun onCreateAccountResult(result: AuthResult, isOptedInToMarketing: Boolean = false) {
        when (result) {
            is Success -> {
                logEvent(SIGN_UP_SUCCESS, result.conversationId)

                (result.credentials as? AccountDetails)?.let {
                    // Only a first submission without a challenge answer is tracked here, so a
                    // resubmission after a challenge is not counted twice.
                    if (it.challengeAnswer.isNullOrEmpty()) {
                        createAccountTracker.trackAccountResult(result)
                    }
                }

                // Consent is applied after every successful sign-up, whether or not auto login
                // happened.
                handleMarketingForNewlyCreatedAccount(isOptedInToMarketing)

                if (result.wasAutoLogin) {
                    loginTracker.trackCredentials(
                        result.credentials,
                        result.conversationId
                    )
                    destinationData.setValue(AuthState.AutoLogin(
                        result.conversationId
                    ))
                } else {
                    destinationData.setValue(AuthState.Idle)
                }
            }
            is UserExistsOrInvalidDetails -> {
                // Each failure branch except MfaError returns the screen to the idle step before
                // navigating.
                showContent()
                createAccountTracker.trackAccountAlreadyExists(result)
                logEvent(SIGN_UP_ACCOUNT_EXISTS_ERROR, result.conversationId)
                destinationData.setValue(AuthState.Logout)
            }
            is Challenge -> {
                showContent()
                createAccountTracker.trackAccountResult(result)
                destinationData.setValue(AuthState.Challenge(result.challenge))
            }
            is InvalidCredentials -> {
                showContent()
                createAccountTracker.trackEmailOrPasswordIncorrect(result)
                destinationData.setValue(AuthState.Done)
            }
            is MfaError -> {
                // This branch leaves uiStateData unchanged and logs SIGN_UP_SUCCESS, then moves on
                // to the MFA step with the token and target.
                createAccountTracker.trackAccountResult(result)
                logEvent(SIGN_UP_SUCCESS, result.conversationId)
                destinationData.setValue(AuthState.Mfa(
                    result.mfaToken,
                    result.mfaTarget
                ))
            }
            else -> {
                showContent()
                createAccountTracker.trackAuthenticationError(result)
                logEvent(SIGN_UP_AUTHENTICATION_API_ERROR, result.conversationId)
                destinationData.setValue(AuthState.Loading)
            }
        }
        state.isLoading = false
    }

    /**
     * Any result other than Success leads to the Loading destination.
     */
    fun onSocialButtonsConnectResult(connectResult: AuthResult) {
        showContent()
        if (connectResult is Success) {
            destinationData.setValue(AuthState.Verified)
        } else {
            destinationData.setValue(AuthState.Loading)
        }
    }

    /**
     * Sets the answer on the saved request and emits it again, which also saves a new copy of it.
     */
    fun repeatLastCreateAccountAfterChallenge(challengeAnswer: String) {
        lastCreateAccountActionToRepeatIfChallenged.challengeAnswer = challengeAnswer
        updateCreateAccountDestination(lastCreateAccountActionToRepeatIfChallenged)
    }

    /**
     * The flag in state makes the start-of-entry event fire at most once per view model.
     */
    fun sendFormEntryStartEventOnce() {
        if (!state.formEntryEventSent) {
            state.formEntryEventSent = true
            logAsyncAuthEvent(AuthEvent.SIGN_UP_START_EMAIL_ADDRESS_ENTRY)
        }
    }

    fun showContent() {
        uiStateData.value = AuthStep.AuthStepIdle
    }

    fun showLoading() {
        uiStateData.value = AuthStep.AuthStepActive
    }

    /**
     * Saves a copy() of the destination rather than the instance passed in, then emits the
     * original for navigation.
     */
    fun updateCreateAccountDestination(destination: AuthState.CreateAccount) {
        lastCreateAccountActionToRepeatIfChallenged = destination.copy()
        destinationData.setValue(destination)
    }

    /**
     * The request runs in viewModelScope, so it is cancelled if the view model is cleared before
     * the repository returns.
     */
    fun createAccount(createAccountDestination: AuthState.CreateAccount) {
        viewModelScope.launch {
            logEvent(AuthEvent.SIGN_UP_SUBMIT)

            // A blank or null challenge answer marks a first submission; only that case is tracked
            // as a submit.
            if (createAccountDestination.challengeAnswer.isNullOrEmpty()) {
                createAccountTracker.trackSubmit(createAccountDestination.email)
            }

            // A null lastName throws before the repository is called, so no result is handled for
            // that request.
            val result: AuthResult =
                accountRepository.createAccount(
                    AuthRequest.AccountDetails(
                        emailAddress = createAccountDestination.email,
                        password = createAccountDestination.password,
                        firstName = createAccountDestination.name,
                        lastName = createAccountDestination.lastName
                            ?: throw IllegalStateException("Last name required for global reg"),
                        challengeAnswer = createAccountDestination.challengeAnswer
                    )
                )
            onCreateAccountResult(result, createAccountDestination.isOptedInToMarketing)
        }
    }

    /**
     * NonCancellable keeps the block running even when viewModelScope is cancelled.
     */
    private fun handleMarketingForNewlyCreatedAccount(isOptedInToMarketing: Boolean) {
        // Runs to completion even if the view model is cleared meanwhile
        viewModelScope.launch(NonCancellable) {
            // Both the user's opt-in and the feature flag must be true; only the email channel is
            // set.
            if (isOptedInToMarketing && registrationMarketingConsentFeature.isFeatureEnabled()) {
                setMarketingPreferencesUseCase(listOf(CommunicationChannel.EMAIL))
            }
        }
    }

    /**
     * Order matters: the UI and the flag switch to loading before the request is launched, so a
     * fast result's reset is not overwritten.
     */
    fun createAccountInitiated(createAccountDestination: AuthState.CreateAccount) {
        showLoading()
        state.isLoading = true
        createAccount(createAccountDestination)
    }

    class CreateAccountState {
        var isLoading: Boolean = false
        var formEntryEventSent: Boolean = false
    }
}
