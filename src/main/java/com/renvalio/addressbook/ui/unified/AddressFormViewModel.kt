/*
 * Drives an address add/edit form: on creation it chooses the address to show, possibly prefills
 * it from the latest recent search, and publishes the form as a Success state in uiState. Field
 * edits, name-type changes and the delete-dialog flag all rewrite that Success state, and every
 * handler that needs it returns early in any other state. Saving first validates the fields, then
 * trims them into a DisplayAddress, optionally geocodes it, adds or updates it through the
 * repository, and ends by sending one navigation event. One-off outcomes go through the events
 * channel, while uiState moves between Dismissed, Success and Idle.
 */
package com.renvalio.addressbook.ui.unified

import address2.AddressAction
import address2.AddressFieldSet
import address2.AddressFieldValidator
import address2.DisplayAddress
import address2.FieldRequirement
import address3.AddressBookInitParams
import address3.AddressEntryMode
import address3.AddressField
import address3.AddressFormFields
import address3.AddressSuggestionResolver
import address3.AddressType
import address3.CountryFlags
import address3.CountryKeyboardCapitalization
import app.addressbook.AddressBookDestination
import app.address2.toAddressDetails
import app.address2.toConsumerAddress
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import app.consumer.repository.ConsumerRepository
import app.payment2.AddAddressResponse
import displaymapping.AddressDisplayMapper
import app.geocoding.isLowPrecision
import app.geocoding.GeocodingResponse
import app.location.geocode.GeolocationRepository
import app.address.config.AddressHintsProvider
import app.http.error.ApiError2
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.location.config.LocationUseDisplayLinesFeature
import app.recentsearch.usecase.GetLatestRecentSearchUseCase
import result.Result as Result2
import app.address.tracking.AddressScreenEvent
import app.address.tracking.AddressScreenTracker

/**
 * The state starts as Dismissed and becomes Success only when the coroutine launched from init
 * finishes, so calls that arrive before that are ignored by the handlers that require Success.
 */
internal class AddressFormViewModel(
    private val consumerRepository: ConsumerRepository,
    private val getMostRecentSearchUseCase: GetLatestRecentSearchUseCase,
    private val addAndPrepopulateV2CountryConfig: AddressSuggestionResolver,
    private val viewsConfiguration: AddressFieldSet,
    private val hintsCountryConfig: AddressHintsProvider,
    private val userInputValidator: AddressFieldValidator,
    private val geolocationRepository: GeolocationRepository,
    private val addressScreenTracker: AddressScreenTracker,
    private val line3KeyboardCapitalizationConfig: CountryKeyboardCapitalization,
    private val locationUseDisplayLinesFeature: LocationUseDisplayLinesFeature,
    private val shouldFinishActivityConfig: CountryFlags,
    private val initParams: AddressBookInitParams
) : ViewModel() {

    private val _uiState = MutableStateFlow<AddressFormState>(AddressFormState.Dismissed)
    val uiState: StateFlow<AddressFormState> = _uiState.asStateFlow()

    /**
     * A rendezvous channel has no buffer, so each send suspends until a collector of events takes
     * the value. Through receiveAsFlow, each event reaches only one collector.
     */
    private val _eventChannel = Channel<AddressListEvent>(Channel.RENDEZVOUS)
    val events: Flow<AddressListEvent> = _eventChannel.receiveAsFlow()

    init {
        // The elvis operator binds looser than the safe call, so initialAddress wins, and
        // addressToEdit is converted only when initialAddress is null.
        val selected = initParams.initialAddress ?: initParams.addressToEdit
            ?.toConsumerAddress()
        // The address counts as new when there is none, or when its id is null or 0, so an address
        // with id 0 is treated as unsaved.
        val isNewAddress = selected?.addressId == null || selected.addressId == 0L
        navigateToAddressForm(selected, isNewAddress)
    }

    /**
     * Builds the tracking context sent with every tracker event. Edit takes priority over the
     * prefill flag, and plain Add is the fallback, so prefill only matters when there is no
     * address to edit.
     */
    private fun getScreenState(): AddressAction = if (initParams.addressToEdit != null) {
        AddressAction.Edit(initParams.addressToEdit!!.toConsumerAddress(), initParams.shouldCheckAccuracy)
    } else if (initParams.isPrefill) {
        AddressAction.AddAndPrepopulate(
            shouldCheckAccuracy = initParams.shouldCheckAccuracy,
            isPrefillAddress = initParams.isPrefill
        )
    } else {
        AddressAction.Add(initParams.shouldCheckAccuracy)
    }

    /**
     * Runs after validation with the state already Dismissed, and ends in exactly one event: a
     * finish, back or map-validation event on success, or a dismiss request on failure.
     */
    private suspend fun handleAddressSaving(
        displayAddress: DisplayAddress,
        existingAddress: ConsumerAddress?,
        isNewAddress: Boolean
    ) {
        // This mapped address is used only as geocoding input. The repository call below maps
        // displayAddress again by its own rules.
        val consumerAddress = if (isNewAddress) {
            AddressDisplayMapper.toNewConsumerAddress(displayAddress)
        } else {
            AddressDisplayMapper.toUpdatedConsumerAddress(
                displayAddress,
                existingAddress
            )
        }

        // Geocoding runs only when accuracy checking is on, and a failed lookup becomes null
        // instead of stopping the save.
        val geocodingResponse: GeocodingResponse? = if (initParams.shouldCheckAccuracy) {
            when (val geocodingResult = geolocationRepository.retrieveBestGuessForwardGeocodedAddressFromDeliveryAddress(consumerAddress)) {
                is Result2.Success -> geocodingResult.value
                is Result2.Error -> null
            }
        } else {
            null
        }

        // A missing response counts as good accuracy. For example, with shouldCheckAccuracy false
        // the response is null, this is false, and the route depends only on shouldPrepopulate and
        // the screen mode.
        val isGeolocationPoorAccuracy: Boolean = geocodingResponse?.isLowPrecision() ?: false

        val addressListAction = if (isNewAddress) AddressBookDestination.AddressBookAction.ADD else
            AddressBookDestination.AddressBookAction.UPDATE

        // The cast on success depends on isNewAddress: a new address expects the add response, and
        // an existing one expects the updated ConsumerAddress.
        when (val result = saveOrUpdateAddress(displayAddress, existingAddress, isNewAddress)) {
            is Result2.Success -> {
                addressScreenTracker.track(AddressScreenEvent.SaveSucceeded, getScreenState())
                val addressDetails = if (isNewAddress) {
                    AddressDisplayMapper.toAddressWithResponse(
                        result.value as AddAddressResponse,
                        displayAddress
                    )
                } else {
                    (result.value as ConsumerAddress).toAddressDetails()
                }
                // Finishing directly needs both good accuracy and the prepopulate flag. If either
                // fails, the user goes to map validation with whatever geocoding response there
                // is, which may be null.
                if (!isGeolocationPoorAccuracy && initParams.shouldPrepopulate) {
                    // In list mode, the country flag decides between returning a result and just
                    // going back. Every other mode always returns the result.
                    if (initParams.screenType == AddressEntryMode.List) {
                        if (shouldFinishActivityConfig.get()) {
                            _eventChannel.send(AddressListEvent.FinishWithResult(addressDetails, addressListAction))
                        } else {
                            _eventChannel.send(AddressListEvent.NavigateBack)
                        }
                    } else {
                        _eventChannel.send(AddressListEvent.FinishWithResult(addressDetails, addressListAction))
                    }
                } else {
                    _eventChannel.send(AddressListEvent.NavigateToMapValidation(
                        address = addressDetails,
                        action = addressListAction,
                        geocodingResponse = geocodingResponse
                    ))
                }
            }
            is Result2.Error -> {
                // The dismiss event is sent before the state becomes Idle, and the send suspends
                // until the UI collects it.
                addressScreenTracker.track(AddressScreenEvent.ApiFailed, getScreenState())
                _eventChannel.send(AddressListEvent.DismissRequested)
                _uiState.value = AddressFormState.Idle
            }
        }
    }

    /**
     * Adds when the caller says the address is new or the existing id is null or 0, and otherwise
     * updates. The result type is Any?, so callers must cast the success value themselves.
     */
    private suspend fun saveOrUpdateAddress(
        displayAddress: DisplayAddress,
        existingAddress: ConsumerAddress?,
        isNewAddress: Boolean
    ): Result2<ApiError2, Any?> {
        return if (isNewAddress || existingAddress?.addressId == null ||
            existingAddress.addressId == 0L
        ) {
            consumerRepository.addNewAddress(
                AddressDisplayMapper.toAddNewAddress(displayAddress)
            )
        } else {
            consumerRepository.updateAddress(
                AddressDisplayMapper.toUpdatedConsumerAddress(
                    displayAddress, existingAddress
                )
            )
        }
    }

    /**
     * Collects at most one message per field, keyed by AddressField, and returns true only when no
     * field failed. Every failure is also reported to the tracker with the current screen action.
     */
    private fun validateForm(addressFormFields: AddressFormFields?): Boolean {
        val errors = mutableMapOf<AddressField, String>()
        val currentState = getScreenState()

        if (viewsConfiguration.line1.requirement == FieldRequirement.REQUIRED) {
            if (!userInputValidator.isValidInput(addressFormFields?.line1)) {
                val errorMsg = userInputValidator.validateLine1(addressFormFields?.line1 ?: "")
                errors[AddressField.LINE_1] = errorMsg
                addressScreenTracker.track(AddressScreenEvent.ValidationError(errorMsg), currentState)
            }
        }
        if (viewsConfiguration.postCode.requirement == FieldRequirement.REQUIRED) {
            if (!userInputValidator.isPostcodeValid(addressFormFields?.postcode)) {
                val errorMsg = userInputValidator.validatePostcode(addressFormFields?.postcode ?: "")
                errors[AddressField.POSTCODE] = errorMsg
                addressScreenTracker.track(AddressScreenEvent.ValidationError(errorMsg), currentState)
            }
        }
        if (viewsConfiguration.city.requirement == FieldRequirement.REQUIRED) {
            if (!userInputValidator.isCityValid(addressFormFields?.city)) {
                val errorMsg = userInputValidator.validateCity(addressFormFields?.city ?: "")
                errors[AddressField.CITY] = errorMsg
                addressScreenTracker.track(AddressScreenEvent.ValidationError(errorMsg), currentState)
            }
        }
        // The remaining fields go through validator helpers that receive the requirement itself,
        // report through the track callback and return a message or null. Only a non-null result
        // is stored.
        userInputValidator.validateCharRequirement(
            viewsConfiguration.line2.requirement, addressFormFields?.line2,
            track = { errorMsg -> addressScreenTracker.track(AddressScreenEvent.ValidationError(errorMsg), currentState) },
            hint = hintsCountryConfig.get().line2
        )?.let { errors[AddressField.LINE_2] = it }
        userInputValidator.validateLine1Requirement(
            viewsConfiguration.line3.requirement, addressFormFields?.line3,
            track = { errorMsg -> addressScreenTracker.track(AddressScreenEvent.ValidationError(errorMsg), currentState) },
            hint = hintsCountryConfig.get().line3
        )?.let { errors[AddressField.LINE_3] = it }
        userInputValidator.validateLine1Requirement(
            viewsConfiguration.line4.requirement, addressFormFields?.line4,
            track = { errorMsg -> addressScreenTracker.track(AddressScreenEvent.ValidationError(errorMsg), currentState) },
            hint = hintsCountryConfig.get().line4
        )?.let { errors[AddressField.LINE_4] = it }
        userInputValidator.validateLine1Requirement(
            viewsConfiguration.entrance.requirement, addressFormFields?.entrance,
            track = { errorMsg -> addressScreenTracker.track(AddressScreenEvent.ValidationError(errorMsg), currentState) },
            hint = hintsCountryConfig.get().entrance
        )?.let { errors[AddressField.ENTRANCE] = it }
        userInputValidator.validateLine1Requirement(
            viewsConfiguration.floor.requirement, addressFormFields?.floor,
            track = { errorMsg -> addressScreenTracker.track(AddressScreenEvent.ValidationError(errorMsg), currentState) },
            hint = hintsCountryConfig.get().floor
        )?.let { errors[AddressField.FLOOR] = it }
        userInputValidator.validateLine1Requirement(
            viewsConfiguration.door.requirement, addressFormFields?.door,
            track = { errorMsg -> addressScreenTracker.track(AddressScreenEvent.ValidationError(errorMsg), currentState) },
            hint = hintsCountryConfig.get().door
        )?.let { errors[AddressField.DOOR] = it }
        userInputValidator.validateLine1Requirement(
            viewsConfiguration.companyName.requirement, addressFormFields?.companyName,
            track = { errorMsg -> addressScreenTracker.track(AddressScreenEvent.ValidationError(errorMsg), currentState) },
            hint = hintsCountryConfig.get().companyName
        )?.let { errors[AddressField.COMPANY_NAME] = it }
        userInputValidator.validateLine1Requirement(
            viewsConfiguration.flatNumber.requirement, addressFormFields?.flatNumber,
            track = { errorMsg -> addressScreenTracker.track(AddressScreenEvent.ValidationError(errorMsg), currentState) },
            hint = hintsCountryConfig.get().flatNumber
        )?.let { errors[AddressField.FLAT_NUMBER] = it }
        userInputValidator.validateLine1Requirement(
            viewsConfiguration.intercom.requirement, addressFormFields?.intercom,
            track = { errorMsg -> addressScreenTracker.track(AddressScreenEvent.ValidationError(errorMsg), currentState) },
            hint = hintsCountryConfig.get().intercom
        )?.let { errors[AddressField.INTERCOM] = it }
        userInputValidator.validateLine1Requirement(
            viewsConfiguration.apartment.requirement, addressFormFields?.apartmentName,
            track = { errorMsg -> addressScreenTracker.track(AddressScreenEvent.ValidationError(errorMsg), currentState) },
            hint = hintsCountryConfig.get().apartment
        )?.let { errors[AddressField.APARTMENT_NAME] = it }
        userInputValidator.validateLine1Requirement(
            viewsConfiguration.accessCode.requirement, addressFormFields?.accessCode,
            track = { errorMsg -> addressScreenTracker.track(AddressScreenEvent.ValidationError(errorMsg), currentState) },
            hint = hintsCountryConfig.get().accessCode
        )?.let { errors[AddressField.ACCESS_CODE] = it }
        userInputValidator.validateLine1Requirement(
            viewsConfiguration.taxNumber.requirement, addressFormFields?.taxNumber,
            track = { errorMsg -> addressScreenTracker.track(AddressScreenEvent.ValidationError(errorMsg), currentState) },
            hint = hintsCountryConfig.get().taxNumber
        )?.let { errors[AddressField.TAX_NUMBER] = it }

        // Any errors found replace the whole previous error map, and this happens only in Success
        // state. When no errors are found, earlier messages are left in place.
        if (errors.isNotEmpty()) {
            // This local shadows the AddressAction read above, so here currentState means the UI
            // state.
            val currentState = _uiState.value
            if (currentState is AddressFormState.Success) {
                _uiState.value = currentState.copy(validationErrors = errors)
            }
        }
        return errors.isEmpty()
    }

    /**
     * Also called from init. Decides which address fills the form, classifies its name, and
     * publishes Success. The repository is queried for saved addresses only in the prefill flow.
     */
    fun navigateToAddressForm(
        existingAddress: ConsumerAddress?,
        isNewAddress: Boolean
    ) {
        viewModelScope.launch {
            addressScreenTracker.track(AddressScreenEvent.ReturnToAddressBook, getScreenState())
            val selected =
                if (isNewAddress && existingAddress?.addressId == null) {
                    val displayLinesEnabled =
                        locationUseDisplayLinesFeature.isFeatureEnabledSafe()
                    val recentSearch = if (initParams.shouldPrepopulate) {
                        getMostRecentSearchUseCase.getLatestRecentSearch()
                    } else {
                        null
                    }
                    // The resolver hands back a function applied to the recent search and the
                    // display-lines flag. If there is no search, or the function returns null, the
                    // existing address is used instead.
                    recentSearch
                        ?.let { addAndPrepopulateV2CountryConfig.get().invoke(it, displayLinesEnabled) }
                        ?.let { AddressDisplayMapper.toPrepopulatedConsumerAddress(it) }
                        ?: existingAddress
                } else {
                    existingAddress
                }

            // Only the stored name is lowercased, so it matches only when homeText or workText is
            // already lowercase. For example, with homeText "home", the name "Home" gives HOME. A
            // blank or null name gives NONE.
            val addressNameType = when {
                selected?.addressName?.lowercase() == initParams.homeText -> AddressType.HOME
                selected?.addressName?.lowercase() == initParams.workText -> AddressType.WORK
                selected?.addressName?.isNotBlank() ?: false -> AddressType.CUSTOM
                else -> AddressType.NONE
            }

            val addressFields = AddressFormFields(
                line1 = selected?.line1.orEmpty(),
                line2 = selected?.line2.orEmpty(),
                line3 = selected?.line3.orEmpty(),
                line4 = selected?.line4.orEmpty(),
                city = selected?.city.orEmpty(),
                postcode = selected?.zipCode.orEmpty(),
                entrance = selected?.entrance.orEmpty(),
                floor = selected?.floor.orEmpty(),
                door = selected?.door.orEmpty(),
                companyName = selected?.companyName.orEmpty(),
                flatNumber = selected?.flatNumber.orEmpty(),
                intercom = selected?.intercom.orEmpty(),
                apartmentName = selected?.apartmentName.orEmpty(),
                accessCode = selected?.accessCode.orEmpty(),
                taxNumber = selected?.taxNumber.orEmpty(),
                addressName = if (addressNameType == AddressType.CUSTOM) {
                    // Only a custom name is copied into the editable text field. Home and work are
                    // carried by the type alone.
                    selected?.addressName.orEmpty()
                } else {
                    ""
                },
                selectedAddressNameType = addressNameType
            )
            if (!initParams.isPrefill) {
                // The saved addresses are only loaded for the prefill flow.
                _uiState.value = AddressFormState.Success(
                    initParams = initParams,
                    viewsConfiguration = viewsConfiguration,
                    hintProvider = hintsCountryConfig.get(),
                    formFields = addressFields,
                    isAddressBookEmpty = false,
                    selectedAddress = selected,
                    isNewAddress = isNewAddress,
                    line3KeyboardCapitalizationConfig = line3KeyboardCapitalizationConfig.get()
                )
                return@launch
            }

            // The book counts as empty only when the call succeeds and returns an empty list. An
            // error or a null list gives false.
            val addresses = consumerRepository.getAddresses()
            val isAddressEmpty = addresses is Result2.Success &&
                addresses.value?.addresses?.isEmpty() == true

            _uiState.value = AddressFormState.Success(
                initParams = initParams,
                viewsConfiguration = viewsConfiguration,
                hintProvider = hintsCountryConfig.get(),
                formFields = addressFields,
                isAddressBookEmpty = isAddressEmpty,
                selectedAddress = selected,
                isNewAddress = isNewAddress,
                line3KeyboardCapitalizationConfig = line3KeyboardCapitalizationConfig.get()
            )
        }
    }

    /**
     * formFields is nullable, so the copy can be null, and the state is replaced with it anyway.
     */
    fun onAddressNameTypeChanged(type: AddressType) {
        val currentState = _uiState.value as? AddressFormState.Success ?: return
        val newForm = currentState.formFields?.copy(selectedAddressNameType = type)
        _uiState.value = currentState.copy(formFields = newForm)
    }

    /**
     * A null id does nothing. The state becomes Dismissed before the request and stays Dismissed
     * on success, when a back event follows.
     */
    fun onConfirmDelete(addressId: Long?) {
        if (addressId != null) {
            viewModelScope.launch {
                _uiState.value = AddressFormState.Dismissed
                val response = consumerRepository.deleteAddress(addressId)
                if (response is Result2.Error) {
                    addressScreenTracker.track(AddressScreenEvent.DeleteFailed, getScreenState())
                    _eventChannel.send(AddressListEvent.DismissRequested)
                    _uiState.value = AddressFormState.Idle
                } else {
                    addressScreenTracker.track(AddressScreenEvent.DeleteSucceeded, getScreenState())
                    _eventChannel.send(AddressListEvent.NavigateBack)
                }
            }
        }
    }

    /**
     * The when must be exhaustive because it yields a value, so it names every AddressField. Only
     * the edited field's validation error is cleared; the others stay until the next save attempt.
     */
    fun onFormFieldChanged(field: AddressField, value: String) {
        val currentState = _uiState.value as? AddressFormState.Success ?: return
        val updatedForm = when (field) {
            AddressField.LINE_1 -> currentState.formFields?.copy(line1 = value)
            AddressField.LINE_2 -> currentState.formFields?.copy(line2 = value)
            AddressField.LINE_3 -> currentState.formFields?.copy(line3 = value)
            AddressField.LINE_4 -> currentState.formFields?.copy(line4 = value)
            AddressField.CITY -> currentState.formFields?.copy(city = value)
            AddressField.POSTCODE -> currentState.formFields?.copy(postcode = value)
            AddressField.ENTRANCE -> currentState.formFields?.copy(entrance = value)
            AddressField.FLOOR -> currentState.formFields?.copy(floor = value)
            AddressField.DOOR -> currentState.formFields?.copy(door = value)
            AddressField.COMPANY_NAME -> currentState.formFields?.copy(companyName = value)
            AddressField.FLAT_NUMBER -> currentState.formFields?.copy(flatNumber = value)
            AddressField.INTERCOM -> currentState.formFields?.copy(intercom = value)
            AddressField.APARTMENT_NAME -> currentState.formFields?.copy(apartmentName = value)
            AddressField.ACCESS_CODE -> currentState.formFields?.copy(accessCode = value)
            AddressField.TAX_NUMBER -> currentState.formFields?.copy(taxNumber = value)
            // Typing a name always switches the selection to CUSTOM, even if home or work was
            // chosen before.
            AddressField.ADDRESS_NAME -> currentState.formFields?.copy(
                addressName = value,
                selectedAddressNameType = AddressType.CUSTOM
            )
        }
        val updatedErrors = currentState.validationErrors.toMutableMap()
        updatedErrors.remove(field)
        _uiState.value = currentState.copy(formFields = updatedForm, validationErrors = updatedErrors)
    }

    fun onLinkHelperClicked() {
        addressScreenTracker.track(AddressScreenEvent.HelpClicked, getScreenState())
    }

    /**
     * Validation runs synchronously, before any coroutine starts. On failure the state stays
     * Success with the errors shown, and nothing is saved.
     */
    fun onSaveAddressClicked() {
        val currentState = _uiState.value as? AddressFormState.Success ?: return
        if (validateForm(currentState.formFields)) {
            viewModelScope.launch {
                // currentState was captured earlier, so the values below come from the snapshot
                // taken before this switch to Dismissed.
                _uiState.value = AddressFormState.Dismissed

                val formFields = currentState.formFields
                // A blank result falls back to the trimmed postcode. For example, NONE with
                // postcode " 10115 " gives "10115". With a null form the result is null, which
                // orEmpty below turns into "".
                val addressName = when (formFields?.selectedAddressNameType) {
                    AddressType.HOME -> initParams.homeText
                    AddressType.WORK -> initParams.workText
                    AddressType.CUSTOM -> formFields.addressName.trim()
                    AddressType.NONE -> ""
                    null -> ""
                }.ifBlank { formFields?.postcode?.trim() }

                // Every field is trimmed, so text that is only spaces is saved as an empty string.
                val displayAddress = DisplayAddress(
                    line1 = (formFields?.line1.orEmpty()).trim(),
                    line2 = (formFields?.line2.orEmpty()).trim(),
                    line3 = (formFields?.line3.orEmpty()).trim(),
                    line4 = (formFields?.line4.orEmpty()).trim(),
                    city = (formFields?.city.orEmpty()).trim(),
                    postCode = (formFields?.postcode.orEmpty()).trim(),
                    entrance = (formFields?.entrance.orEmpty()).trim(),
                    floor = (formFields?.floor.orEmpty()).trim(),
                    door = (formFields?.door.orEmpty()).trim(),
                    companyName = (formFields?.companyName.orEmpty()).trim(),
                    flatNumber = (formFields?.flatNumber.orEmpty()).trim(),
                    intercom = (formFields?.intercom.orEmpty()).trim(),
                    apartmentName = (formFields?.apartmentName.orEmpty()).trim(),
                    accessCode = (formFields?.accessCode.orEmpty()).trim(),
                    taxNumber = (formFields?.taxNumber.orEmpty()).trim(),
                    addressName = addressName.orEmpty()
                )
                // The selected address and the new-address flag come from the Success snapshot set
                // when the form was built.
                handleAddressSaving(
                    displayAddress,
                    currentState.selectedAddress,
                    currentState.isNewAddress
                )
            }
        }
    }

    /**
     * The tracking call runs immediately. The close event is sent in a coroutine because send on
     * the rendezvous channel suspends until it is collected.
     */
    fun onShowSavedAddressesClicked() {
        addressScreenTracker.track(AddressScreenEvent.ShowSavedAddresses, getScreenState())
        viewModelScope.launch {
            _eventChannel.send(AddressListEvent.CloseRequested)
        }
    }

    /**
     * Only toggles the dialog flag. The delete itself is done by onConfirmDelete.
     */
    fun updateDeleteDialogStatus(shouldShow: Boolean) {
        val currentState = _uiState.value as? AddressFormState.Success ?: return
        _uiState.value = currentState.copy(showDeleteConfirmation = shouldShow)
    }

    /**
     * Its create method takes only the init params; the other constructor arguments are not part
     * of its signature.
     */
    internal interface AddressFormViewModelFactory {
        fun create(
            initParams: AddressBookInitParams,
        ): AddressFormViewModel
    }
}
