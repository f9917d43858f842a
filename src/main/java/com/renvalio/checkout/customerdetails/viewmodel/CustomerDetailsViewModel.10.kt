package com.renvalio.checkout.customerdetails.viewmodel

import app.ageverification.MitIdVerificationStatusUseCase
import ageverification.AgeVerificationTrackingData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.checkout.analytics.BrazePurchaseLogger
import checkoutanalytics.CheckoutAnalytics
import checkoutanalytics.orderTotal
import checkoutanalytics.serviceFeeAmount
import app.checkout.DisplayCustomerDetails
import app.checkout.MitIdAgeVerificationState
import checkout.customerdetails.handlers.CustomerDetailsCoordinator
import app.checkout.logging.CheckoutLogger
import checkout.customerdetails.errors.DisplayCustomerDetailsMapper
import checkout.customerdetails.errors.DisplayDataMapper
import app.voucher.BenefitStatus
import checkouttypes.SyroBexType
import app.checkout.action.ClearTipCompose
import app.checkout.action.CustomerDetailComposeUiState
import app.checkout.action.GoToAddressBook
import app.checkout.action.GoToMitIdAgeVerification
import app.checkout.action.NavigationEvent
import checkoutui.OrderConfirmedEvent
import api.error.SyroBex
import com.renvalio.app.prefs.AppPreferences
import com.renvalio.basketapi.repository.BasketCacheRepository
import checkout.dispatch.DispatcherData
import app.livedata.SingleEvent
import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import locationevents.LocationEventSource
import locationtracking.LocationSnowplowTracker
import app.branotix.GenerateBranoTixSessionUseCase
import app.orders.usecase2.FetchOrdersUseCase

class CustomerDetailsViewModel(
    savedStateHandle: SavedStateHandle,
    private val checkoutHandler: CustomerDetailsCoordinator,
    private val checkoutEventTracker: CheckoutAnalytics,
    private val brazeTracker: BrazePurchaseLogger,
    private val checkoutLogger: CheckoutLogger,
    private val basketCacheRepository: BasketCacheRepository,
    private val renvaLioPreferences: AppPreferences,
    private val displayCustomerDetailsMapper: DisplayCustomerDetailsMapper,
    private val displayDataMapper: DisplayDataMapper,
    private val locationSnowplowTracker: LocationSnowplowTracker,
    private val mitIdVerificationStatusUseCase: MitIdVerificationStatusUseCase,
    private val getBranoRoUseCase: FetchOrdersUseCase,
    private val generateNewBranoTixSessionUseCase: GenerateBranoTixSessionUseCase,
) : ViewModel() {

    /**
     * Seeded from the navigation route and then replaced wholesale by copies on each update or
     * order confirmation.
     */
    var displayCustomerDetails: DisplayCustomerDetails =
        savedStateHandle.toRoute<CheckoutDestinations.CustomerDetailsRoute>().checkoutDisplayData
    private val _navigationState = MutableStateFlow<SingleEvent<NavigationEvent>>(SingleEvent.Empty)
    /**
     * Stays Loading until the first successful checkout update publishes Success.
     */
    private val _customerDetailComposeUiState =
        MutableStateFlow<CustomerDetailComposeUiState>(CustomerDetailComposeUiState.Loading)
    /**
     * Read once from the route and kept for the whole life of this view model.
     */
    private val dispatcherData = savedStateHandle.toRoute<CheckoutDestinations.CustomerDetailsRoute>().dispatcherData

    private fun navigateToOrderConfirmation(orderId: String) {
        viewModelScope.launch {
            // The order id is written into the till response first, so the order-placed tracking
            // below reads the confirmed id.
            displayCustomerDetails =
                displayCustomerDetails.copy(
                    tillResponse = displayCustomerDetails.tillResponse
                        .copy(orderId = orderId),
                )
            // The basket is cleared inside the coroutine before any tracking runs, so a failing
            // tracker call after it cannot leave the basket in the cache.
            basketCacheRepository.clearCurrentBasket()

            val branoRo = getBranoRoUseCase.load()
            checkoutEventTracker.trackOrderPlaced(
                displayCustomerDetails,
                dispatcherData,
                branoRo
            )
            brazeTracker.logPurchase(
                displayCustomerDetails.restaurantName,
                dispatcherData.restaurantId,
                BigDecimal(displayCustomerDetails.norsaRix.totalPrice.toString()),
                displayCustomerDetails.tillResponse.currencyCode,
            )
            generateNewBranoTixSessionUseCase()

            val paymentSelection = displayCustomerDetails.paymentSelection
            // Stored as type and choice id joined by a pipe, e.g. "<type>|<choiceId>".
            renvaLioPreferences.paymentLastUsed =
                "${paymentSelection.paymentType}|${paymentSelection.choiceId}"
            renvaLioPreferences.appShouldShowAllergyReminder = false
            // Navigation is emitted only after the preferences are written; the payment log entry
            // follows it.
            _navigationState.value = SingleEvent(OrderConfirmedEvent(orderId))

            checkoutLogger.logPaymentEvent(paymentSelection.paymentType, "OrderConfirmed")
        }
    }

    private suspend fun SyroBex.onUpdateCheckoutSuccess(
        updateType: SyroBexType,
        membershipId: String? = null
    ) {
        // Payment info is updated before mapping, so the mapper and the UI state work from the new
        // payment info.
        updatePaymentInfo(paymentInfo)

        displayCustomerDetails =
            displayCustomerDetailsMapper.mapSyroBex(
                displayCustomerDetails = displayCustomerDetails,
                syroBexType = updateType,
                clearTip = { sendUiEvent(ClearTipCompose) },
                dispatcherData = dispatcherData,
                // A voucher only counts as valid when the response marks it valid and it is applied
                isVoucherValid = { voucherCode ->
                    checkoutResponse?.voucher?.status?.value == BenefitStatus.VALID.value &&
                        checkoutHandler.vouchersHandler.isVoucherApplied(voucherCode)
                },
                membershipId = membershipId,
                syroBex = this
            )
        // Basket product ids are refreshed before Success is published, so the UI never shows the
        // new details with the old ids.
        updateBasketProductIds(checkoutResponse?.purchase)
        _customerDetailComposeUiState.value =
            CustomerDetailComposeUiState.Success(displayCustomerDetails)
    }

    private fun onVerifyAgeViaMitIdClicked() {
        trackAgeVerificationAddEvent()

        // The tracking data is a snapshot of the totals at the moment of the click.
        _navigationState.value = SingleEvent(
            GoToMitIdAgeVerification(
                ageVerificationTrackingData = AgeVerificationTrackingData(
                    restaurantId = dispatcherData.restaurantId,
                    basketId = dispatcherData.basketId,
                    basketTotal = orderTotal(displayCustomerDetails),
                    basketSurcharges = displayCustomerDetails.norsaRix.surcharges,
                    feeTotal = serviceFeeAmount(displayCustomerDetails),
                )
            )
        )
    }

    private fun openAddressBook(isPrefill: Boolean) {
        viewModelScope.launch {
            val consumerAddress = displayDataMapper.mapToConsumerAddress(displayCustomerDetails)
            _navigationState.value = SingleEvent(
                GoToAddressBook(
                    prefillAddress = consumerAddress,
                    isPrefill = isPrefill,
                    isPrefilled = displayCustomerDetails.isAddressPrefilled,
                    isGoogleWallet = displayCustomerDetails.isGoogleWalletSelected,
                    isFirstAddress = checkoutHandler.addressHandler.fetchAddresses()
                        .isEmpty(),
                )
            )

            locationSnowplowTracker.trackAddressSelectionStarted()
            // The warning event is only sent when the current details carry a proximity warning.
            if (displayCustomerDetails.hasProximityWarning) {
                locationSnowplowTracker.trackWarningShown(LocationEventSource.CHECKOUT_PROXIMITY_WARNING)
            }

            checkoutEventTracker.trackChangeAddressClicked()
            checkoutEventTracker.trackAddressBookOpened()
        }
    }

    /**
     * A successful verification cached for this basket id wins; otherwise the status already held
     * in the display data is returned unchanged.
     */
    private suspend fun queryMitIdVerificationStatus(): MitIdAgeVerificationState.MitIdVerificationStatus =
        if (mitIdVerificationStatusUseCase.queryIfSuccessfulVerificationStatusCached(dispatcherData.basketId)) {
            MitIdAgeVerificationState.MitIdVerificationStatus.Verified
        } else displayCustomerDetails.mitIdAgeVerificationState.verificationStatus

}
