/*
 * Loads the consumer's account data, lets the user edit name, email and, depending on country
 * settings, phone number, validates the edits and sends the result of the mapper's
 * extractChangedFields to the update use case. Screen state lives in one StateFlow that moves
 * between Loading, AccountInfoDisplayed and AccountInfoError, while one-off messages and
 * navigation go out through a Channel exposed as a Flow. Loading starts in init, form edits are
 * merged into the displayed model, and a submit runs validation, then the update, then a success,
 * partial-success or error handler. The error and form helpers act only while the state is
 * AccountInfoDisplayed and otherwise return without doing anything.
 */
package com.renvalio.account.accountinfo.compose.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import accountinfo.ui.AccountInfoState
import accountinfo.ui.AccountInfoState.AccountInfoDisplayed
import accountinfo.ui.AccountInfoState.AccountInfoError
import accountinfo.ui.AccountInfoState.Loading
import account.info.AccountInfoMapper
import account.info2.AccountInfoFieldsByCountry
import account.UpdateUserSyncUseCase
import accountform.AccountFormTracker
import accountform.NetworkErrorEvent
import accountform.PartialSuccessEvent
import accountform.ScreenShownEvent
import accountform.SuccessEvent
import accountform.UnknownErrorEvent
import app.account3.AccountUiEvent
import app.account3.AccountUiModel
import app.account3.AccountInfoUiErrors
import app.account3.EmailError
import app.account3.NameError
import app.account3.PhoneError
import app.account3.UpdateResult
import app.consumer.repository.ConsumerRepository
import app.http.error.ApiError2 as ConsumerError
import app.payment2.Consumer2 as Consumer
import app.payment2.ConsumerUpdateResult
import consumermodel.emailResult
import consumermodel.isChangeForbidden
import consumermodel.isDuplicate
import consumermodel.isInvalid
import consumermodel.isPartialSuccess
import consumermodel.nameResult
import consumermodel.phoneResult
import validation.EmailValidator
import validation.PhoneNumberValidator
import validation.ClientDto
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import result.Result as Result2

internal class AccountInfoViewModel(
    private val consumerRepository: ConsumerRepository,
    private val countryConfig: AccountInfoFieldsByCountry,
    private val emailValidator: EmailValidator,
    private val mapper: AccountInfoMapper,
    private val phoneNumberValidator: PhoneNumberValidator,
    private val tracker: AccountFormTracker,
    private val updateUserSyncUseCase: UpdateUserSyncUseCase,
) : ViewModel() {

    /**
     * Lazy, so countryConfig.get() first runs at the first validation in submitChanges, and that
     * result is reused for the rest of the ViewModel's life.
     */
    private val fieldSettings by lazy { countryConfig.get() }
    private val _uiState: MutableStateFlow<AccountInfoState> = MutableStateFlow(value = AccountInfoState.Loading)
    val uiState: StateFlow<AccountInfoState> = _uiState.asStateFlow()

    /**
     * Channel() has no buffer by default, so each send suspends until a collector takes the event,
     * and receiveAsFlow hands each event to only one collector.
     */
    private val _events = Channel<AccountUiEvent>()
    val events: Flow<AccountUiEvent> = _events.receiveAsFlow()

    // helper functions to work with UiState
    private val currentUiModel: AccountUiModel? get() = displayedUiState?.uiModel
    /**
     * The safe cast yields null while the state is Loading or AccountInfoError, which is what lets
     * the callers' "?: return" skip their work in those states.
     */
    private val displayedUiState: AccountInfoDisplayed? get() = _uiState.value as? AccountInfoDisplayed

    init {
        viewModelScope.launch { loadConsumerData() }
        // Runs synchronously at construction, while the load itself runs in a coroutine.
        tracker.track(ScreenShownEvent)
    }

    /**
     * The phone number is validated only when the country settings display its field; otherwise
     * its value is ignored.
     */
    private fun isFormValidBasedOnDisplayedFields(formData: AccountInfoFormData): Boolean = if (fieldSettings.isPhoneNumberFieldDisplayed) {
        isValidForm(
            name = formData.name,
            email = formData.emailAddress,
            phoneNumber = formData.phoneNumber,
        )
    } else {
        isValidForm(
            name = formData.name,
            email = formData.emailAddress,
        )
    }

    private fun isNotValidEmail(email: String): Boolean = !emailValidator.isValid(email)

    private fun isNotValidName(name: String): Boolean = !ClientDto.isValidName(name)

    private fun isNotValidPhoneNumber(phoneNumber: String): Boolean = !phoneNumberValidator.isValid(phoneNumber)

    /**
     * Stops at the first failure, so only one error is set per call: with both the name and the
     * email invalid, only nameError appears.
     */
    private fun isValidForm(
        name: String,
        email: String,
    ): Boolean {
        if (isNotValidName(name)) {
            setError { copy(nameError = NameError.Invalid) }
            return false
        }
        if (isNotValidEmail(email)) {
            setError { copy(emailError = EmailError.Invalid) }
            return false
        }
        return true
    }

    /**
     * Phone is checked before name and email, so an invalid phone hides any name or email error
     * until it is corrected.
     */
    private fun isValidForm(
        name: String,
        email: String,
        phoneNumber: String,
    ): Boolean {
        if (isNotValidPhoneNumber(phoneNumber)) {
            setError { copy(phoneError = PhoneError.Invalid) }
            return false
        }
        return isValidForm(name, email)
    }

    /**
     * A network failure offers a reload as its action, while any other error offers a NavigateBack
     * event; that send suspends, so it is wrapped in a launch.
     */
    private fun onLoadConsumerDataError(error: ConsumerError) {
        _uiState.update {
            when (error) {
                is ConsumerError.NetworkFailure -> AccountInfoError(
                    AccountInfoError.ErrorType.ConnectionError,
                    action = ::loadConsumerData,
                )

                else -> AccountInfoError(
                    AccountInfoError.ErrorType.AccountReadError,
                    action = { viewModelScope.launch { _events.send(AccountUiEvent.NavigateBack) } },
                )
            }
        }
    }

    /**
     * Merging with only the consumer builds the initial form model, and errors keep their default
     * value.
     */
    private fun onLoadConsumerDataSuccess(consumer: Consumer) {
        _uiState.update {
            AccountInfoDisplayed(
                consumer = consumer,
                uiModel = mapper.mergeWithConsumer(consumer),
            )
        }
    }

    /**
     * For each field, a null result leaves that error null, and a non-null result that matches no
     * specific flag becomes NotUpdated. The order of the checks decides ties: an email result that
     * is both invalid and duplicate shows Invalid.
     */
    private suspend fun onUpdateUserDetailsPartialSuccess(
        uiModel: AccountUiModel,
        consumer: Consumer,
        consumerUpdate: ConsumerUpdateResult,
    ) {
        tracker.track(PartialSuccessEvent)

        val nameUpdate = consumerUpdate.nameResult
        val emailUpdate = consumerUpdate.emailResult
        val phoneUpdate = consumerUpdate.phoneResult
        val errors = AccountInfoUiErrors(
            emailError = when {
                emailUpdate?.isInvalid == true -> EmailError.Invalid
                emailUpdate?.isDuplicate == true -> EmailError.Duplicate
                emailUpdate != null -> EmailError.NotUpdated
                else -> null
            },
            nameError = when {
                nameUpdate?.isInvalid == true -> NameError.Invalid
                nameUpdate != null -> NameError.NotUpdated
                else -> null
            },
            phoneError = when {
                phoneUpdate?.isInvalid == true -> PhoneError.Invalid
                phoneUpdate?.isDuplicate == true -> PhoneError.Duplicate
                phoneUpdate?.isChangeForbidden == true -> PhoneError.ChangeForbidden
                phoneUpdate != null -> PhoneError.NotUpdated
                else -> null
            },
        )
        // The message is sent before the state leaves Loading, and because send suspends until it
        // is collected, the form reappears only after the UI has received the message.
        _events.send(
            AccountUiEvent.ShowMessage(UpdateResult.UpdatePartialSuccess),
        )
        _uiState.update { AccountInfoDisplayed(consumer = consumer, uiModel = uiModel, errors = errors) }
    }

    private suspend fun onUpdateUserDetailsError(
        uiModel: AccountUiModel,
        consumer: Consumer,
        formData: AccountInfoFormData,
        error: ConsumerError,
    ) {
        // The retry repeats updateUser with the same captured consumer, form data and model and
        // does not validate again; the trailing Unit makes the lambda return Unit instead of the
        // launched Job.
        val retryAction = {
            viewModelScope.launch { updateUser(consumer = consumer, formData = formData, uiModel = uiModel) }
            Unit
        }

        // NetworkFailure maps to the network tracking event and message, and any other error maps
        // to the unknown-error event and the server-error message.
        val (errorEvent, errorEffect) = when (error) {
            is ConsumerError.NetworkFailure -> NetworkErrorEvent to UpdateResult.UpdateNetworkError(retryAction)
            else -> UnknownErrorEvent to UpdateResult.UpdateServerError(retryAction)
        }

        tracker.track(errorEvent)

        _events.send(
            AccountUiEvent.ShowMessage(errorEffect),
        )
        // Restores the form as it was before the submit, with errors reset to their default value.
        _uiState.update { AccountInfoDisplayed(consumer, uiModel) }
    }

    private suspend fun onUpdateUserDetailsSuccess() {
        tracker.track(SuccessEvent)
        _events.send(
            AccountUiEvent.ShowMessage(UpdateResult.UpdateSuccess),
        )
        // The state is left at Loading here, since the screen is expected to close on
        // NavigateBack.
        _events.send(AccountUiEvent.NavigateBack)
    }

    private fun resetValidationErrors() {
        val displayed = displayedUiState ?: return
        // The update lambda ignores its current value and writes a copy of the snapshot taken
        // above.
        _uiState.update { displayed.copy(errors = AccountInfoUiErrors()) }
    }

    private fun setError(errorUpdate: AccountInfoUiErrors.() -> AccountInfoUiErrors) {
        val displayed = displayedUiState ?: return
        _uiState.update {
            // Applies the caller's copy lambda to the existing errors, so errors set earlier in
            // the same validation are kept.
            displayed.copy(errors = errorUpdate(displayed.errors))
        }
    }

    private suspend fun updateUser(
        consumer: Consumer,
        formData: AccountInfoFormData,
        uiModel: AccountUiModel,
    ) {
        // While Loading, setError, resetValidationErrors, onFormDataChanged and submitChanges all
        // do nothing until a handler puts AccountInfoDisplayed back.
        _uiState.update { Loading }

        when (val result = updateUserSyncUseCase(mapper.extractChangedFields(consumer, formData))) {
            is Result2.Error -> onUpdateUserDetailsError(
                consumer = consumer,
                error = result.value,
                formData = formData,
                uiModel = uiModel,
            )

            is Result2.Success -> {
                val consumerUpdate = result.value
                // A Success result can still carry failures for individual fields, so
                // isPartialSuccess decides between showing errors and closing the screen.
                if (consumerUpdate.isPartialSuccess) {
                    onUpdateUserDetailsPartialSuccess(
                        consumer = consumer,
                        consumerUpdate = consumerUpdate,
                        uiModel = uiModel,
                    )
                } else {
                    onUpdateUserDetailsSuccess()
                }
            }
        }
    }

    /**
     * Public so that the ConnectionError retry action can call it again; it shows Loading first,
     * so a retry briefly replaces the error screen.
     */
    fun loadConsumerData() {
        viewModelScope.launch {
            _uiState.update { Loading }
            when (val result = consumerRepository.getConsumer()) {
                is Result2.Success -> onLoadConsumerDataSuccess(consumer = result.value)
                is Result2.Error -> onLoadConsumerDataError(error = result.value)
            }
        }
    }

    /**
     * Clears the validation errors on every edit, then rebuilds the model from the stored consumer
     * and the new form data; the consumer itself never changes here.
     */
    fun onFormDataChanged(formData: AccountInfoFormData) {
        viewModelScope.launch {
            resetValidationErrors()
            displayedUiState?.let { displaying ->
                _uiState.update {
                    displaying.copy(uiModel = mapper.mergeWithConsumer(displaying.consumer, formData))
                }
            }
        }
    }

    fun submitChanges(formData: AccountInfoFormData) {
        // Read before launching; while an update is in progress the state is Loading, so a second
        // submit is dropped here.
        val consumer = displayedUiState?.consumer ?: return
        val uiModel = currentUiModel ?: return
        viewModelScope.launch {
            resetValidationErrors()

            // When validation fails, the error set during validation stays on screen and no update
            // request is made.
            if (isFormValidBasedOnDisplayedFields(formData)) {
                updateUser(
                    formData = formData,
                    consumer = consumer,
                    uiModel = uiModel,
                )
            }
        }
    }

    /**
     * Raw text of the form fields; phoneNumber is passed even when its field is hidden and is then
     * not validated.
     */
    data class AccountInfoFormData(
        val name: String,
        val emailAddress: String,
        val phoneNumber: String,
    )
}
