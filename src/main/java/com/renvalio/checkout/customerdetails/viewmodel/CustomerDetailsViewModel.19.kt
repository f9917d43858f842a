package com.renvalio.checkout.customerdetails.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.checkout.DisplayCustomerDetails
import app.checkout.action.CheckoutEnabledCompose
import app.checkout.action.CustomerDetailsUiEvent
import app.checkout.action.FeedbackAction
import app.checkout.analytics.CheckoutEndpoint
import app.checkout.analytics.CheckoutEventTracker
import app.checkout.features.CheckoutFeatures
import app.checkout.logging.CheckoutLogger
import app.payment3.PaymentInfo
import api.error.ConversationError
import api.error.DomainCheckoutPay
import checkout.customerdetails.errors.CheckoutErrorMapper
import checkout.customerdetails.errors.CustomerDetailsState
import checkout.customerdetails.errors.DisplayDataMapper
import checkout.customerdetails.handlers.CheckoutAnalytics
import checkout.customerdetails.handlers.CustomerDetailsCoordinator
import checkout.dispatch.DispatcherData
import checkout.repository.CheckoutRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import result.Result as Result2

internal class CustomerDetailsViewModel(
    private val checkoutRepository: CheckoutRepository,
    private val checkoutFeatures: CheckoutFeatures,
    private val checkoutHandler: CustomerDetailsCoordinator,
    private val trackingHandler: CheckoutAnalytics,
    private val checkoutEventTracker: CheckoutEventTracker,
    private val checkoutLogger: CheckoutLogger,
    private val displayErrorCodeMapper: CheckoutErrorMapper,
    private val displayDataMapper: DisplayDataMapper,
    private val dispatcherData: DispatcherData,
) : ViewModel() {

    /**
     * With no replay or buffer, emit suspends until every collector takes the event, and an event
     * emitted while nothing collects is dropped.
     */
    private val _customerDetailComposeScreenEvents = MutableSharedFlow<FeedbackAction>()

    /**
     * Both lateinit fields are read by handlePayForCheckout, so they must be set before it runs,
     * or access throws UninitializedPropertyAccessException.
     */
    private lateinit var paymentInfo: PaymentInfo
    lateinit var displayCustomerDetails: DisplayCustomerDetails
        private set

    fun handlePayForCheckout(
        basketId: String,
        customerDetailsUiEvent: CustomerDetailsUiEvent,
        paymentType: String,
        triggerOnlinePayment: () -> Unit,
    ) {
        // Runs in viewModelScope, so the whole submit sequence is cancelled if the ViewModel is
        // cleared mid-request.
        viewModelScope.launch {
            checkoutEventTracker.trackPaymentSubmit(displayCustomerDetails)
            // Only the first note is sent; an empty notes list submits an empty string.
            val latestNote = displayCustomerDetails.notes.firstOrNull()
            checkoutEventTracker.submitCheckoutNote(
                customerDetailsUiEvent,
                latestNote?.note ?: "",
            )
            //  Track checkout details event
            trackingHandler.trackCheckoutDetails(
                dispatcherData,
                displayCustomerDetails,
            )
            // Invalid customer data stops here, before the button is disabled, so no state needs
            // restoring.
            if (!isCustomerDataValid()) return@launch


            // Disabled before the update check and network call; both failure paths below
            // re-enable it before returning.
            updateComposeState(CheckoutEnabledCompose(isEnabled = false))
            // A failed update check re-enables the button and shows the order-and-pay error
            // without calling payForCheckout.
            if (!isSyroBexValid()) {
                updateComposeState(CheckoutEnabledCompose(isEnabled = true))
                _customerDetailComposeScreenEvents.emit(
                    FeedbackAction.FeedbackError(
                        key = "Checkout.OrderAndPay",
                    ),
                )
                return@launch
            }

            val payCheckoutRequest = displayDataMapper.mapCustomerDetailsToPayCheckoutRequest(
                displayCustomerDetails,
                paymentInfo,
            )
            // Track order submit event
            checkoutEventTracker.trackOrderSubmit(
                dispatcherData,
                displayCustomerDetails,
            )
            checkoutLogger.logPayCheckoutRequest(
                payCheckoutRequest,
                displayCustomerDetails.conversationIdGetCheckout,
                paymentType,
            )
            // Save the marketing checkbox value
            checkoutHandler.marketingCheckboxHandler.saveMarketingConsent(
                displayCustomerDetails,
            )
            // Save delivery note
            saveDeliveryNote()

            // preparing checkout update request
            val isCobiWithinDobRequired = checkoutFeatures.isDateOfBirthVerificationEnabled()
            val syroBexRequest = displayDataMapper.buildSyroBexRequest(
                displayCustomerDetails,
                isCobiWithinDobRequired,
            )
            when (
                val result =
                    checkoutRepository.payForCheckout(basketId, payCheckoutRequest, syroBexRequest)
            ) {
                is Result2.Error -> {
                    // The cast treats every error value from payForCheckout as a
                    // ConversationError; any other type throws ClassCastException inside this
                    // coroutine.
                    val domainError = result.value as ConversationError
                    // Map the error code and message
                    val errorPair = displayErrorCodeMapper.toErrorPair(domainError)
                    // The pair holds the error code first and the display message second.
                    val errorCode = errorPair.first
                    val errorMessage = errorPair.second
                    // Track error event for payment selection
                    trackPaymentSelectionError(errorMessage, errorCode)
                    // Track API error details
                    trackingHandler.trackApiErrorDetails(
                        dispatcherData = dispatcherData,
                        customerDetails = displayCustomerDetails,
                        conversationId = domainError.conversationId,
                        clientRequestId = CheckoutEndpoint.PAY_FOR_CHECKOUT_API.apiName,
                        errorMessage = errorMessage,
                        errorCode = errorCode,
                    )
                    // The button is enabled again before the error feedback and dialog, so the
                    // user can retry.
                    updateComposeState(CheckoutEnabledCompose(isEnabled = true))
                    _customerDetailComposeScreenEvents.emit(
                        FeedbackAction.FeedbackError(
                            key = "Checkout.OrderAndPay",
                        ),
                    )
                    showErrorDialog(
                        CustomerDetailsState.DomainErrorState(domainError),
                        customerDetailsUiEvent,
                    )
                }

                is Result2.Success -> {
                    // The success value is cast to DomainCheckoutPay before being handed on.
                    val checkoutPay = result.value as DomainCheckoutPay
                    handlePayForCheckoutSuccess(
                        customerDetailsUiEvent,
                        checkoutPay,
                        triggerOnlinePayment,
                        paymentType,
                    )
                }
            }
        }
    }
}
