/*
 * Runs a form that finishes account setup: first name, last name, an optional phone number and a
 * marketing consent flag, sent with a token and an email address read from saved state. Each
 * handler changes one UiState held in a state flow that the screen observes, and one-off results
 * go out through a channel as events. Leaving a field validates it; typing re-validates only a
 * field that already has a result. Submitting validates every field, stores the results, and calls
 * createAccountAndLogin only when none is Invalid. That call shows loading, calls the repository,
 * and sends the event for the outcome.
 */
package com.renvalio.authorization.ui.compose.completeaccount

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import account.analytics.CompleteAccountTracker
import account.analytics.LoginEventTracker
import app.auth7.AuthRequest
import app.auth7.AuthResult
import com.renvalio.phone.country.codes.api.usecase.GetPhoneNumberRegionsUseCase
import app.authorization.completeaccount.normalizePhoneNumber
import app.authorization.completeaccount.toPhoneRegion
import app.authorization.completeaccount.UiState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import auth.logging.AccountRegistrationLogger
import auth.logging.RegistrationStepResult
import app.account.registration.MarketingConsentFeature
import app.account.registration.SeamlessPhoneNumberFeature
import authorization.repository.AccountRepository

class CompleteAccountViewModel internal constructor(
    savedStateHandle: SavedStateHandle,
    private val accountRepository: AccountRepository,
    private val getPhoneNumberRegions: GetPhoneNumberRegionsUseCase,
    private val validator: AccountInformationFormValidator,
    private val completeAccountLogger: AccountRegistrationLogger,
    private val completeAccountTracker: CompleteAccountTracker,
    private val loginTracker: LoginEventTracker,
    private val completeAccountPhoneNumberFeature: SeamlessPhoneNumberFeature,
    private val registrationMarketingConsentFeature: MarketingConsentFeature
) : ViewModel() {

    /**
     * Makes trackStart fire at most once per ViewModel instance, whichever input handler runs
     * first.
     */
    private var hasSentStartEvent = false

    /**
     * The default channel has no buffer, so send suspends until the screen collects. receiveAsFlow
     * hands each event to a single collector.
     */
    private val _event = Channel<CompleteAccountEvent>()

    private val _uiState = MutableStateFlow(UiState())

    internal val event: Flow<CompleteAccountEvent> = _event.receiveAsFlow()

    internal val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * A missing extra falls back to an empty string, which is then sent as is in the request.
     */
    private val completeAccountAccessToken: String =
        savedStateHandle.get<String>(EXTRA_COMPLETE_ACCOUNT_ACCESS_TOKEN) ?: ""

    private val emailAddress: String =
        savedStateHandle.get<String>(EXTRA_COMPLETE_ACCOUNT_EMAIL_ADDRESS) ?: ""

    /**
     * Phone regions are fetched only when the phone feature is on. Until this coroutine finishes,
     * the screen sees the default UiState.
     */
    init {
        viewModelScope.launch {
            val shouldDisplayPhoneNumber = isPhoneNumberFeatureEnabled()
            val phoneNumberRegions = if (shouldDisplayPhoneNumber) {
                getPhoneNumberRegions().map { it.toPhoneRegion() }
            } else {
                emptyList()
            }

            _uiState.update { uiState ->
                uiState.copy(
                    shouldDisplayPhoneNumber = shouldDisplayPhoneNumber,
                    shouldDisplayMarketingConsent = registrationMarketingConsentFeature.isFeatureEnabledSafe(),
                    phoneNumberRegions = phoneNumberRegions
                )
            }
        }
    }

    /**
     * Reads the form values before setting isLoading, so edits made after submission are not part
     * of the request. Every outcome clears isLoading before its event is sent.
     */
    private fun createAccountAndLogin() {
        viewModelScope.launch {
            val uiState = _uiState.value
            _uiState.update { prevState -> prevState.copy(isLoading = true) }

            AuthRequest.CompleteAccountDetails(
                accessToken = completeAccountAccessToken,
                emailAddress = emailAddress,
                firstName = uiState.firstName,
                lastName = uiState.lastName,
                phoneNumber = if (isPhoneNumberFeatureEnabled()) {
                    getPhoneNumber(uiState.phoneNumber, uiState.phoneCallingCode)
                } else {
                    null
                },
                hasExplicitlyOptedInToMarketing = uiState.hasExplicitlyOptedInToMarketing
            ).run {
                // run passes the built request as this, and also then branches on the returned
                // result.
                accountRepository.loginWithCredentials(this)
            }.also { authResult ->
                when (authResult) {
                    is AuthResult.Success -> {
                        completeAccountLogger.logRegistrationStep(RegistrationStepResult.Success)
                        completeAccountTracker.trackSuccess()
                        loginTracker.trackCredentials(authResult.credentials, authResult.conversationId)
                        _uiState.update { it.copy(isLoading = false) }
                        _event.send(CompleteAccountEvent.FinishCompleteAccountFlow)
                    }

                    is AuthResult.UnrecoverableCompleteAccountError -> {
                        completeAccountLogger.logRegistrationStep(RegistrationStepResult.UnrecoverableError)
                        completeAccountTracker.trackUnrecoverableError(authResult.conversationId)
                        _uiState.update { it.copy(isLoading = false) }
                        _event.send(CompleteAccountEvent.UnrecoverableGenericError)
                    }

                    else -> {
                        completeAccountLogger.logRegistrationStep(RegistrationStepResult.GenericError)
                        completeAccountTracker.trackRecoverableError(authResult.conversationId)
                        _uiState.update { it.copy(isLoading = false) }
                        _event.send(CompleteAccountEvent.GenericError)
                    }
                }
            }
        }
    }

    /**
     * Builds the number as "+", then the calling code, then the normalized digits. For example,
     * calling code "44" gives "+44" followed by normalizePhoneNumber of the input. A blank input
     * stays "", so the validator gets an empty string.
     */
    private fun getPhoneNumber(number: String, callingCode: String): String {
        return if (number.isBlank()) {
            ""
        } else {
            "+${callingCode}${normalizePhoneNumber(number)}"
        }
    }

    /**
     * Reads the flag on each call instead of caching it, so init, submit and the request each
     * check it again.
     */
    private suspend fun isPhoneNumberFeatureEnabled(): Boolean {
        return completeAccountPhoneNumberFeature.isFeatureEnabledSafe()
    }

    private fun trackStartEvent() {
        if (!hasSentStartEvent) {
            hasSentStartEvent = true
            completeAccountTracker.trackStart()
        }
    }

    /**
     * Only an InvalidFormat result is tracked; other Invalid results are returned without
     * tracking.
     */
    internal suspend fun validatePhoneNumber(
        number: String,
        callingCode: String,
        regionCode: String
    ): ValidationResult {
        val phoneNumber = getPhoneNumber(number, callingCode)

        val result = validator.validatePhoneNumber(phoneNumber, regionCode)
        if (result is ValidationResult.Invalid.InvalidFormat) {
            completeAccountTracker.trackInvalidPhoneNumberError()
        }

        return result
    }

    /**
     * The safe call leaves the result null while the field has none. So typing alone shows no
     * error until focus is lost or the form is submitted.
     */
    fun onFirstNameChanged(newFirstName: String) {
        _uiState.update { uiState ->
            uiState.copy(
                firstName = newFirstName,
                firstNameValidationResult = uiState.firstNameValidationResult?.letIfError {
                    validator.validateFirstName(newFirstName)
                }
            )
        }

        trackStartEvent()
    }

    /**
     * Always validates here, which fills in a null result and turns on re-validation while typing.
     */
    fun onFirstNameFocusLost() = _uiState.update { uiState ->
        uiState.copy(
            firstNameValidationResult = validator.validateFirstName(uiState.firstName)
        )
    }

    fun onLastNameChanged(newLastName: String) {
        _uiState.update { uiState ->
            uiState.copy(
                lastName = newLastName,
                lastNameValidationResult = uiState.lastNameValidationResult?.letIfError {
                    validator.validateLastName(newLastName)
                }
            )
        }

        trackStartEvent()
    }

    fun onLastNameFocusLost() = _uiState.update { uiState ->
        uiState.copy(
            lastNameValidationResult = validator.validateLastName(uiState.lastName)
        )
    }

    /**
     * update returns Unit, and also adds the start event without changing the result.
     */
    fun onMarketingConsentChanged(optedIn: Boolean) = _uiState.update { uiState ->
        uiState.copy(
            hasExplicitlyOptedInToMarketing = optedIn
        )
    }.also {
        trackStartEvent()
    }

    /**
     * Stores all three phone parts together so region, code and number stay consistent.
     * trackStartEvent runs at once on the returned Job, not after the coroutine finishes.
     */
    fun onPhoneNumberChanged(regionCode: String, callingCode: String, number: String) {
        viewModelScope.launch {
            _uiState.update { uiState ->
                uiState.copy(
                    phoneNumber = number,
                    phoneCallingCode = callingCode,
                    phoneRegionCode = regionCode,
                    phoneNumberValidationResult = uiState.phoneNumberValidationResult?.letAsyncIfError {
                        validatePhoneNumber(number, callingCode, regionCode)
                    }
                )
            }
        }.also { trackStartEvent() }
    }

    /**
     * Unlike the change handlers, this does not send the start event.
     */
    fun onPhoneNumberFocusLost() {
        viewModelScope.launch {
            _uiState.update { uiState ->
                uiState.copy(
                    phoneNumberValidationResult = validatePhoneNumber(
                        uiState.phoneNumber,
                        uiState.phoneCallingCode,
                        uiState.phoneRegionCode
                    )
                )
            }
        }
    }

    /**
     * apply reads the fields from one snapshot taken when the coroutine starts. Phone validation
     * may suspend, so the state can change before the results are written.
     */
    fun onSubmitForm() {
        viewModelScope.launch {
            _uiState.value.apply {
                val firstNameResult = validator.validateFirstName(firstName)
                val lastNameResult = validator.validateLastName(lastName)
                // When the phone feature is off, the phone field counts as Valid and never blocks
                // submission.
                val phoneResult = if (isPhoneNumberFeatureEnabled()) {
                    validatePhoneNumber(phoneNumber, phoneCallingCode, phoneRegionCode)
                } else {
                    ValidationResult.Valid
                }

                // Results are stored before the check, so errors show even when submission is
                // blocked.
                _uiState.update { uiState ->
                    uiState.copy(
                        firstNameValidationResult = firstNameResult,
                        lastNameValidationResult = lastNameResult,
                        phoneNumberValidationResult = phoneResult
                    )
                }

                val resultList = listOf(
                    firstNameResult,
                    lastNameResult,
                    phoneResult
                )

                // For example, a valid first name, an invalid last name and a Valid phone give
                // none false. Nothing is tracked or sent, and only the errors appear.
                if (resultList.none { it is ValidationResult.Invalid }) {
                    completeAccountTracker.trackSubmit()
                    // Starts its own coroutine; this one ends without waiting for the login
                    // result.
                    createAccountAndLogin()
                }
            }
        }
    }

    /**
     * Not deduplicated, unlike trackStartEvent; each call records a view.
     */
    fun trackScreenView() {
        completeAccountTracker.trackScreenView()
    }

    /**
     * The saved-state keys under which the token and email address are read in the constructor.
     */
    private companion object {
        const val EXTRA_COMPLETE_ACCOUNT_ACCESS_TOKEN = "EXTRA_COMPLETE_ACCOUNT_ACCESS_TOKEN"
        const val EXTRA_COMPLETE_ACCOUNT_EMAIL_ADDRESS = "EXTRA_COMPLETE_ACCOUNT_EMAIL_ADDRESS"
    }
}
