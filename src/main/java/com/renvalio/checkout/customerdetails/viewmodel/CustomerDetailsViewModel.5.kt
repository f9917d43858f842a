package com.renvalio.checkout.customerdetails.viewmodel

import androidx.lifecycle.ViewModel
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import action.BasketAssociationFailed
import app.checkout.action.CustomerDetailComposeUiState
import app.checkout.action.CustomerDetailsUiEvent
import action.ExitDispatcher
import analytics.CheckoutEventTracker
import auth.AuthStateProvider
import app.checkout.DisplayCustomerDetails
import app.checkout.QuadaRaError
import display.toDeliveryAddressDetails
import display.toPaymentAmount
import checkout.dispatch.DispatcherData
import app.checkout.features.CheckoutFeatures
import handlers.CheckoutTrackingHandler
import checkout.customerdetails.handlers.CustomerDetailsCoordinator
import checkout.customerdetails.errors.CustomerDetailsState
import checkout.customerdetails.errors.DisplayCustomerDetailsMapper
import checkout.customerdetails.errors.DisplayDataMapper
import policy.ServiceFeeCompliantCountryConfig
import api.error.SyroBex
import checkout.customerdetails.usecases.CheckoutUseCases
import voucher.VoucherState
import kotlinx.coroutines.flow.MutableStateFlow

class CustomerDetailsViewModel(
    val displayDataMapper: DisplayDataMapper,
    val trackingHandler: CheckoutTrackingHandler,
    private val displayCustomerDetailsMapper: DisplayCustomerDetailsMapper,
    private val checkoutUseCase: CheckoutUseCases,
    val dispatcherData: DispatcherData,
    private val checkoutEventTracker: CheckoutEventTracker,
    private val serviceFeeCompliantCountryConfig: ServiceFeeCompliantCountryConfig,
    private val checkoutFeatures: CheckoutFeatures,
    private val checkoutHandler: CustomerDetailsCoordinator,
    private val authStateProvider: AuthStateProvider
) : ViewModel() {

    private var displayCustomerDetails = DisplayCustomerDetails()

    private var savedStateBehaviour = false
    private var braintreeClientToken: String = ""

    private val _customerDetailComposeUiState = MutableStateFlow(CustomerDetailComposeUiState())

    private suspend fun handleCustomerDetails(
        syroBex: SyroBex,
        addresses: List<ConsumerAddress>,
        customerDetailsUiEvent: CustomerDetailsUiEvent
    ) {
        // With no fulfilment times, the error dialog is the only result: the token, details,
        // screen state and tracking are all left unchanged.
        if (syroBex.fulfilmentTimes.isEmpty()) {
            showErrorDialog(
                CustomerDetailsState.DisplayErrorState(QuadaRaError.FulfilmentTimesEmpty),
                customerDetailsUiEvent
            )
            return
        }

        // A missing token is stored as an empty string, and the mapper receives that value.
        braintreeClientToken = syroBex.braintreeClientToken
            ?: ""

        val prefilledAddress = pickBestMatchedAddress(addresses)
        // The date of birth and basket breakdown are read from the previous details and passed to
        // the mapper, because the mapper's result replaces the details entirely.
        val dob = displayCustomerDetails.dateOfBirth
        val basket = displayCustomerDetails.displayBasketBreakdown
        val shouldEnableUseDisplayLinesFeature = isUseDisplayLinesFeatureEnabled()
        val displayCustomerInfo = displayCustomerDetailsMapper
            .mapSyroBexToCustomerDetailState(
                authStateProvider = authStateProvider,
                syroBex = syroBex,
                prefilledAddress = prefilledAddress,
                dateOfBirth = dob,
                displayBasketBreakdown = basket,
                braintreeClientToken = braintreeClientToken,
                // A voucher code counts only while the checkout's voucher is valid
                isVoucherValid = { voucherCode ->
                    syroBex.voucher?.status?.state == VoucherState.VALID.value &&
                        checkoutHandler.voucherHandler.isVoucherApplied(voucherCode)
                },
                onExitDispatcher = {
                    sendUiEvent(ExitDispatcher)
                },
                dispatcherData = dispatcherData,
                shouldEnableUseDisplayLinesFeature = shouldEnableUseDisplayLinesFeature,
            ).displayCustomerDetails

        // The loading, refreshing and placing-order flags are cleared whatever the mapper
        // returned.
        displayCustomerDetails = displayCustomerInfo.copy(
            isLoading = false,
            isRefreshing = false,
            isPlacingOrder = false
        )

        // Geolocation is looked up only for an eligible address without a strong prefill warning.
        // The proximity warning, validation refresh and map view tracking run only in that case,
        // after the geolocation is set.
        if (displayCustomerDetails.prefillAddressWarningType != DisplayCustomerDetails.WarningType.STRONG_WARNING
            && displayDataMapper.isAddressEligibleForDelivery(displayCustomerDetails)
        ) {
            setDeliveryAddressGeolocation(
                checkoutUseCase.geolocationService.getGeolocation(
                    displayCustomerDetails.toDeliveryAddressDetails()
                )
            )
            updateProximityWarningState()
            refreshValidationState()
            trackMapValidationComponentView()
        }

        // If the basket can't be linked to the customer, the screen state is never set to Loaded,
        // no tracking runs and savedStateBehaviour stays false, but the details field already
        // holds the mapped values with the loading flags cleared.
        if (!associateBasketWithCustomer(customerDetailsUiEvent)) {
            sendUiEvent(BasketAssociationFailed)
            return
        }

        val paymentOption = displayCustomerDetails.paymentOption.update(
            checkoutFeatures.isPaymentOptionEnabled(),
            displayCustomerDetails.toPaymentAmount(),
            checkoutHandler.paymentMethodsHandler.getSupportedPaymentMethods(syroBex.paymentMethods)
        )
        val mitIdAgeVerificationState = displayCustomerDetails.mitIdAgeVerificationState.withStatus(
            checkoutFeatures.isMitIdAgeVerificationEnabled(),
            queryMitIdVerificationStatus()
        )
        displayCustomerDetails = displayCustomerDetails.copy(
            paymentOption = paymentOption,
            mitIdAgeVerificationState = mitIdAgeVerificationState,
            isServiceFeeDisplayEnabled = checkoutFeatures.isServiceFeeDisplayEnabled(),
            checkoutMessages = syroBex.messages,
            isServiceFeeCompliantCountry = serviceFeeCompliantCountryConfig.get()
        )
        // Loaded is emitted only after the payment, age-verification and service-fee fields are
        // merged, so observers always get the complete details.
        _customerDetailComposeUiState.value = CustomerDetailComposeUiState.Loaded(displayCustomerDetails)
        trackingHandler.trackCustomerDetailsLoaded(
            dispatcherData,
            displayCustomerDetails,
            displayCustomerDetails.basketDetails.basketId
        )
        trackAutoAppliedVoucher(syroBex)

        // Set only after a full successful load, never on the early returns above.
        savedStateBehaviour = true
        // Checkout-started and checkout-details events fire on every call that gets this far, with
        // no guard against repeats.
        checkoutEventTracker.trackCheckoutStarted(
            dispatcherData.restaurantId,
            dispatcherData.serviceType,
            dispatcherData.basketId
        )
        checkoutEventTracker.trackCheckoutDetails(
            dispatcherData.restaurantId,
            dispatcherData.restaurantName,
            dispatcherData.restaurantSeoName,
            dispatcherData.menuId,
            dispatcherData.fulfilmentType.rawValue,
            dispatcherData.basketId,
            dispatcherData.serviceType,
            dispatcherData.isDelivery,
            dispatcherData.zoneId
        )
        trackPrefillAddress()
    }

}
