package com.renvalio.checkout.customerdetails.viewmodel

import app.payment2.AddressSource
import address.toLoggingReason
import analytics.Benefit
import analytics.CheckoutEventTracker
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import credits.PaymentsYourCreditsEventTracker
import app.checkout.DisplayCustomerDetails
import app.checkout.UiState
import details.toDeliveryAddressDetails
import app.livedata.SingleEvent
import app.checkout.features.CheckoutFeatures
import app.location.geocode.GeolocationRepository
import checkout.customerdetails.handlers.CustomerDetailsCoordinator
import handlers.TrackingHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.checkout.logging.CheckoutLogger
import checkout.customerdetails.errors.DisplayDataMapper
import navigation.SpinnerSize
import location.resolution.LocationValidationState
import resolution.toTrackingState
import result.Result
import tracking.LocationSnowplowTracker
import app.checkout.action.CustomerDetailComposeUiState
import app.checkout.action.GoToMapEvent
import app.checkout.action.NavigationEvent
import app.checkout.action.UpdateGarteRexBottomSheet
import app.checkout.action.UpdateVoucherLabelCompose
import checkout.customerdetails.usecases.CheckoutModalType
import checkout.customerdetails.usecases.CheckoutUseCases
import checkout.customerdetails.usecases.GarteRexUpsellModalUseCase
import voucher.CheckoutUpdateType

class CustomerDetailsViewModel(
    private val checkoutFeatures: CheckoutFeatures,
    private val checkoutHandler: CustomerDetailsCoordinator,
    private val checkoutUseCase: CheckoutUseCases,
    private val checkoutEventTracker: CheckoutEventTracker,
    private val trackingHandler: TrackingHandler,
    private val paymentsYourCreditsEventTracker: PaymentsYourCreditsEventTracker,
    private val checkoutLogger: CheckoutLogger,
    private val displayDataMapper: DisplayDataMapper,
    private val locationSnowplowTracker: LocationSnowplowTracker,
    private val geolocationRepository: GeolocationRepository,
    private val garteRexUpsellModalUseCase: GarteRexUpsellModalUseCase,
) : ViewModel() {
    private var displayCustomerDetails = DisplayCustomerDetails()
    private val _customerDetailComposeUiState = MutableStateFlow<CustomerDetailComposeUiState>(
        CustomerDetailComposeUiState.Idle,
    )
    private val _navigationRoute: MutableState<SingleEvent<SpinnerSize>?> = mutableStateOf(null)
    private val _locationValidationState = MutableStateFlow<LocationValidationState>(LocationValidationState.Valid)
    private val _navigationState = MutableStateFlow<SingleEvent<NavigationEvent>?>(null)

    /**
     * Resolves the pinned location from the current customer details, then refreshes the
     * proximity warning, the validation state and, when an address is selected, the basket.
     */
    fun onDeliveryAddressPinned(): Job = displayCustomerDetails.let { details ->
        viewModelScope.launch {
            // Proximity is always requested here, whatever checkoutFeatures says.
            val deliveryAddressGeolocation = checkoutUseCase.locationResolutionUseCase.resolvePinnedLocationWithSelectedCoordinates(getDisplayCustomerDetails().toDeliveryAddressDetails(), isProximityFeatureEnabled = true)

            // The resolved geolocation is stored before the proximity warning and validation state
            // are refreshed.
            setDeliveryAddressGeolocation(deliveryAddressGeolocation = deliveryAddressGeolocation)
            updateProximityWarningState()
            refreshValidationState()

            // details was captured when the function was called, so these checks see the selection
            // as it was then, not anything written while the coroutine ran.
            if (details.selectedAddress != null) {
                refreshBasket()
            }
            if (details.selectedAddress?.addressType == AddressSource.RECENT_SEARCHED) {
                // details is a local val, so selectedAddress is smart cast to non-null after the
                // equality check above.
                trackingHandler.trackAddressWarningAccepted(details.selectedAddress.addressType, details.prefillAddressWarningType)
            }
        }
    }

    fun onDeliveryAddressPinningCancelled() {
        val details = displayCustomerDetails
        if (details.selectedAddress?.addressType == AddressSource.RECENT_SEARCHED) {
            // Cancelling pinning records the warning as shown again for a recent-searched address.
            trackingHandler.trackAddressWarningShown(details.selectedAddress.addressType, details.prefillAddressWarningType)
        }
    }

    /**
     * Opens the review map.
     *
     * Without a pinned address on the delivery geolocation, the map params are built from the
     * customer details alone. Otherwise the selected address is forward geocoded first and the
     * geocoding response, when there is one, is used to build the map params.
     */
    fun onLocationNotificationLabelClick() {
        viewModelScope.launch {
            if (getDisplayCustomerDetails().selectedAddress?.addressType == AddressSource.RECENT_SEARCHED) {
                trackingHandler.trackAddressWarningChanged(
                    getDisplayCustomerDetails().selectedAddress?.addressType,
                    getDisplayCustomerDetails().prefillAddressWarningType,
                )
            }
            // Records the validation state as it is when this coroutine runs, before any
            // navigation.
            locationSnowplowTracker.trackLocationValidation(_locationValidationState.value.toTrackingState())

            val geolocation = getDisplayCustomerDetails().deliveryAddressGeolocation
            // No geolocation, or no pinned address on it, skips geocoding and builds the map
            // params without a geocoding response.
            if (geolocation?.pinnedConsumerAddress == null) {
                val mapParams = displayDataMapper.mapGeocodingResponse(getDisplayCustomerDetails(), null)
                mapParams?.let {
                    // A null result from the mapper means no navigation event is sent.
                    _navigationState.value = SingleEvent(GoToMapEvent(it))
                }

                return@launch
            } else {
                // Even with a pinned address, no selected address ends the call without opening
                // the map.
                val selectedAddress = getDisplayCustomerDetails().selectedAddress ?: return@launch
                when (val forwardGeocodeResult = geolocationRepository.retrieveBestGuessForwardGeocodedAddressFromDeliveryAddress(selectedAddress)) {
                    is Result.Error -> {
                        // A geocoding error falls back to the same params as having no pinned
                        // address.
                        val mapParams = displayDataMapper.mapGeocodingResponse(getDisplayCustomerDetails(), null)
                        mapParams?.let {
                            _navigationState.value = SingleEvent(GoToMapEvent(it))
                        }
                    }

                    is Result.Success -> {
                        val mapParams = displayDataMapper.mapGeocodingResponse(getDisplayCustomerDetails(), forwardGeocodeResult.value)
                        mapParams?.let {
                            _navigationState.value = SingleEvent(GoToMapEvent(it))
                        }
                    }
                }
            }
        }
    }

    fun openBottomSheetModal(bottomSheetType: SpinnerSize): Job = viewModelScope.launch {

        // Only the page shown is swapped for the redesign; the tracking below still switches on
        // the requested type.
        val pageToGo = if (bottomSheetType == SpinnerSize.FULFILLMENT_TIMES &&
            checkoutFeatures.isFulfillmentTimesRedesignEnabled()
        ) {
            SpinnerSize.FULFILLMENT_TIMES_NEW
        } else {
            bottomSheetType
        }

        // The route is sent for every type, including those with no tracking.
        _navigationRoute.value = SingleEvent(pageToGo)

        when (bottomSheetType) {
            SpinnerSize.DATE_OF_BIRTH_VERIFICATION -> trackAgeVerificationAddEvent()
            SpinnerSize.VOUCHER -> trackingHandler.trackCheckoutReset()
            SpinnerSize.TIPPING -> {
                trackingHandler.trackComponentDismissed(Benefit.TIP_SELECT_CUSTOM.componentName)
                trackingHandler.trackComponentViewed(Benefit.TIP_SELECT_CUSTOM.componentName)
            }

            SpinnerSize.JET_CREDIT -> paymentsYourCreditsEventTracker.trackExpand()
            SpinnerSize.ONE_TIME_PURCHASE_INFO, SpinnerSize.DELIVERY_BENEFIT_EXTENSION -> {
                // Loading is published first and replaced by the use case result once it returns.
                updateComposeState(UpdateGarteRexBottomSheet(UiState.Loading))
                val uiStateFineOutMore = garteRexUpsellModalUseCase(CheckoutModalType.CHECKOUT)
                updateComposeState(UpdateGarteRexBottomSheet(uiStateFineOutMore))
            }

            else -> return@launch
        }
    }

    fun mapSelectedAddress(addressConsumer: ConsumerAddress) {
        when (val validationResult = displayDataMapper.resolveAddressValidation(addressConsumer)) {
            is Result.Error -> {
                val error = validationResult.value
                val errorFields = addressFieldsErrorSet(error)
                val addressLine1 = displayDataMapper.mapAddressDisplayError(error)
                // Arguments to copy are read from the old value, so resolveDisplayAddress gets the
                // previous addressLine1, not the one mapped above.
                displayCustomerDetails = displayCustomerDetails.copy(
                    selectedAddress = addressConsumer,
                    isAddressErrorShown = true,
                    addressLine1 = addressLine1,
                    isAddressValid = displayDataMapper.resolveDisplayAddress(
                        addressConsumer,
                        displayCustomerDetails.addressLine1,
                        isUseDisplayLinesFeatureEnabled(),
                    ),
                )
                // On a validation error, state is updated at once, without a coroutine and without
                // refreshing the basket.
                _customerDetailComposeUiState.value = CustomerDetailComposeUiState.Success(displayCustomerDetails)

                checkoutEventTracker.reportInlineErrors(fields = errorFields)
                checkoutLogger.logInvalidAddress(errorFields, toLoggingReason(error.reason))
            }

            is Result.Success -> {
                viewModelScope.launch {
                    // Read before updateCustomerDetailsAddress replaces the selection, so this
                    // reflects the previously selected address.
                    val isAddressRecentSearched =
                        getDisplayCustomerDetails().selectedAddress?.addressType == AddressSource.RECENT_SEARCHED
                    updateCustomerDetailsAddress(addressConsumer)
                    updateComposeState(UpdateVoucherLabelCompose)
                    refreshBasket()
                    // A voucher already on the order is applied again after the address change; it
                    // is skipped when there is no code.
                    if (getDisplayCustomerDetails().voucher.code.isNotEmpty()) {
                        updateVoucher(getDisplayCustomerDetails().voucher.code, CheckoutUpdateType.VOUCHER_ADD)
                    }
                    // Success is published only after the basket refresh and any voucher update
                    // have returned.
                    _customerDetailComposeUiState.value = CustomerDetailComposeUiState.Success(getDisplayCustomerDetails())
                    if (isAddressRecentSearched) {
                        // The new selection is saved only when it replaced a recent-searched
                        // address.
                        checkoutHandler.addressHandler.saveSelectedAddress(getDisplayCustomerDetails().selectedAddress)
                    }
                }
            }
        }
    }
}
