package com.renvalio.checkout.customerdetails.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import checkoutanalytics.CheckoutAnalytics
import app.checkout.analytics.CheckoutEndpoint
import api.error.DomainCheckoutPay
import checkouterrors.CheckoutErrorType.DisplayErrorState
import app.checkout.features.CheckoutFeatures
import checkout.customerdetails.handlers.CustomerDetailsCoordinator
import app.checkout.logging.CheckoutLogger
import checkoutmodel.CheckoutError.OrderPayError
import app.checkout.DisplayCustomerDetails
import app.checkout.PaymentError2
import checkoutui.AddressBookCancelled
import checkoutui.AddressDeleted
import checkoutui.AddressSelected
import checkoutui.AgeVerificationSubmitted
import app.checkout.action.CheckoutEnabledCompose
import app.checkout.action.ClearNavigation
import app.checkout.action.CustomerDetailsField
import app.checkout.action.CustomerDetailsUiEvent
import app.checkout.action.FeedbackAction
import app.checkout.action.GoToBasketEvent
import app.checkout.action.GooglePayCancelledCompose
import app.checkout.action.GooglePayErrorCompose
import app.checkout.action.GooglePayPaymentDataFetched
import app.checkout.action.InitializePaypalLauncher
import app.checkout.action.LoadCustomerDetails
import app.checkout.action.LoginUser
import app.checkout.action.NavigationEvent
import app.checkout.action.NoEvent
import checkoutui.PaypalReturnIntent
import app.checkout.action.RefreshCheckout
import app.checkout.action.ReturnToBasket
import app.checkout.action.ReturnToBasketAndClear
import app.checkout.action.SelectAddress
import app.checkout.action.SelectLocationOnMap
import app.checkout.action.SetupCustomerDetailsPage
import app.checkout.action.UpdateCustomerDetailFieldCompose
import app.checkout.action.UpdateCustomerDetailMarketingFlagCompose
import checkout.customerdetails.usecases.CheckoutUseCases
import app.livedata.SingleEvent
import payments.prefs.PaymentDataStore
import charges.ActionStatus
import paypal.checkout.PayPalCheckoutApi
import java.util.Locale
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CustomerDetailsViewModel(
    private val checkoutUseCase: CheckoutUseCases,
    private val checkoutFeatures: CheckoutFeatures,
    private val checkoutEventTracker: CheckoutAnalytics,
    private val checkoutLogger: CheckoutLogger,
    private val checkoutHandler: CustomerDetailsCoordinator,
    private val paymentDataStore: PaymentDataStore
) : ViewModel() {

    /**
     * Set by SetupCustomerDetailsPage. InitializePaypalLauncher or PaypalReturnIntent arriving
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var payPalPaymentsFacade: PayPalCheckoutApi
    private var displayCustomerDetails = DisplayCustomerDetails()
    /**
     * Conflated, so only the latest feedback action is kept until it is collected, and send never
     * suspends; an earlier unconsumed action is dropped.
     */
    private val _customerDetailComposeScreenEvents =
        Channel<FeedbackAction>(capacity = Channel.CONFLATED)
    /**
     * Starts at NoEvent. ClearNavigation resets it to NoEvent once a navigation has been handled.
     */
    private val _navigationState: MutableStateFlow<SingleEvent<NavigationEvent>> =
        MutableStateFlow(SingleEvent(NoEvent))

    private suspend fun handlePayForCheckoutSuccess(
        customerDetailsUiEvent: CustomerDetailsUiEvent,
        domainCheckoutPay: DomainCheckoutPay,
        triggerOnlinePayment: () -> Unit,
        paymentType: String
    ) {

        // Compared with Locale.ROOT so the device locale's casing rules cannot change the match.
        if (paymentType.lowercase(Locale.ROOT) == ("PayPal".lowercase(Locale.ROOT))) {
            paymentDataStore.resetFirstTimeRecurringFlowUser()
        }

        // A zero tip is not tracked. The amount is sent as the Double's string form, so 2.5
        // becomes "2.5" and 2.0 becomes "2.0".
        if (displayCustomerDetails.displayTipping.amount != 0.0) {
            val tipDiscountAmount = "${displayCustomerDetails.displayTipping.amount}"
            checkoutEventTracker.trackTipSuccess(tipDiscountAmount)
        }

        // These tracking calls and the address save run before the status check, so they happen
        // for every outcome, including REJECTED and FAILED.
        checkoutEventTracker.trackFieldUpdate(
            UpdateCustomerDetailFieldCompose(CustomerDetailsField.FIRST_NAME, ""),
            domainCheckoutPay.conversationIdUpdateCheckout
        )
        checkoutEventTracker.trackGeolocation(displayCustomerDetails.deliveryAddressGeolocation)
        checkoutHandler.addressHandler.saveSelectedAddress(displayCustomerDetails.selectedAddress)
        when (domainCheckoutPay.payStatusCode) {
            ActionStatus.AWAITING_ACTION -> {
                checkoutEventTracker.logApiSuccess(
                    customerDetailsUiEvent,
                    domainCheckoutPay.conversationIdOrderAndPay,
                    ActionStatus.AWAITING_ACTION
                )
                // The payment ids and URLs are stored here. Later Google Pay authorisation and
                // cancellation read paymentId back from displayPaymentDetails, so this must happen
                // before the online payment is started.
                displayCustomerDetails = displayCustomerDetails.copy(
                    displayPaymentDetails = displayCustomerDetails.displayPaymentDetails.copy(
                        orderId = domainCheckoutPay.orderId,
                        paymentId = domainCheckoutPay.paymentId,
                        totalAmount = domainCheckoutPay.totalPaymentAmountToAuthorise,
                        browser = domainCheckoutPay.browser,
                        pspUrl = domainCheckoutPay.pspUrl,
                        pollingUrl = domainCheckoutPay.pollingUrl,
                        lineItems = domainCheckoutPay.lineItems
                    )
                )

                triggerOnlinePayment()
                // Checkout is re-enabled once the online payment step has been handed off.
                updateComposeState(CheckoutEnabledCompose(true))
                _customerDetailComposeScreenEvents.send(
                    FeedbackAction.FeedbackMedium(
                        "Checkout.OrderAndPay"
                    )
                )
            }

            ActionStatus.ACCEPTED -> {
                checkoutEventTracker.logApiSuccess(
                    customerDetailsUiEvent,
                    domainCheckoutPay.conversationIdOrderAndPay,
                    ActionStatus.ACCEPTED
                )
                // ACCEPTED needs no further payment step and goes straight to order confirmation.
                // Checkout is not re-enabled on this path.
                navigateToOrderConfirmation(domainCheckoutPay.orderId)
                _customerDetailComposeScreenEvents.send(
                    FeedbackAction.FeedbackMedium(
                        "Checkout.OrderAndPay"
                    )
                )
            }

            ActionStatus.REJECTED -> {
                updateComposeState(CheckoutEnabledCompose(true))
                // This handler runs on a successful pay response, so the rejection is logged with
                // status "200" and the rejection code as the error.
                checkoutEventTracker.logApiError(
                    CheckoutEndpoint.PAY_FOR_CHECKOUT_API.apiName,
                    "200",
                    domainCheckoutPay.rejectedReason.code,
                    domainCheckoutPay.conversationIdOrderAndPay
                )
                trackPaymentSelectionError(
                    "Pay for checkout - rejected - ${domainCheckoutPay.rejectedReason.code}",
                    domainCheckoutPay.failedMessage
                )
                checkoutLogger.logPaymentUrlError(
                    "Pay for checkout - rejected - ${domainCheckoutPay.rejectedReason.code}"
                )
                showErrorDialog(
                    DisplayErrorState(
                        OrderPayError(
                            statusCodeEnum = domainCheckoutPay.rejectedReason,
                            errorMessage = domainCheckoutPay.failedMessage
                        )
                    ),
                    customerDetailsUiEvent
                )
                _customerDetailComposeScreenEvents.send(
                    FeedbackAction.FeedbackError(
                        "Checkout.OrderAndPay"
                    )
                )
            }

            // Unlike REJECTED, this branch sends no error feedback action; only the dialog and
            // logs report the failure.
            ActionStatus.FAILED -> {
                updateComposeState(CheckoutEnabledCompose(true))
                checkoutLogger.logPaymentUrlError("Pay for checkout - failed - ${domainCheckoutPay.failedMessage}")
                trackPaymentSelectionError(
                    "Pay for checkout - failed - ${domainCheckoutPay.failedMessage}",
                    domainCheckoutPay.failedMessage
                )
                showErrorDialog(
                    DisplayErrorState(OrderPayError(errorMessage = domainCheckoutPay.failedMessage)),
                    customerDetailsUiEvent
                )
            }
        }
    }

    private fun handleRegularUiEvent(
        uiEvent: CustomerDetailsUiEvent
    ) {
        // Events not listed here fall to the else branch and are ignored.
        when (uiEvent) {
            is SetupCustomerDetailsPage -> loadPayPalPaymentsFacade(uiEvent.payPalPaymentsFacade)
            is LoadCustomerDetails -> loadCustomerDetails(uiEvent)
            is LoginUser -> loginUser()
            is AgeVerificationSubmitted -> ageVerificationSubmitted(uiEvent)
            is SelectAddress -> openAddressBook(uiEvent.displayGeocodingError)
            is AddressSelected -> addressSelected(uiEvent.address)
            is AddressBookCancelled -> addressBookCancelled()
            is AddressDeleted -> addressDeleted()
            is SelectLocationOnMap -> onLocationNotificationLabelClick()

            is UpdateCustomerDetailFieldCompose -> {
                // Launched in viewModelScope, so the update is cancelled if the ViewModel is
                // cleared.
                viewModelScope.launch {
                    updateComposeState(uiEvent)
                }
            }
            is UpdateCustomerDetailMarketingFlagCompose -> {
                // When marketing consent is disabled the event is ignored entirely: neither the
                // state nor the edited-field tracking changes.
                if (checkoutFeatures.isMarketingConsentEnabled) {
                    displayCustomerDetails = checkoutHandler.marketingCheckboxHandler.applyMarketingCheckbox(
                        displayCustomerDetails,
                        uiEvent.isMarketingCheckboxChecked
                    )
                    // Checking marks the opt-in field as edited and unchecking removes the mark,
                    // so a toggle that ends where it started leaves no edit recorded.
                    if (uiEvent.isMarketingCheckboxChecked) {
                        checkoutEventTracker.markFieldEdited(CustomerDetailsField.MARKETING_OPT_IN)
                    } else {
                        checkoutEventTracker.unmarkFieldEdited(CustomerDetailsField.MARKETING_OPT_IN)
                    }
                }
            }
            is ReturnToBasket -> _navigationState.value = SingleEvent(GoToBasketEvent)

            is ReturnToBasketAndClear -> returnToBasketAndClear()

            is ClearNavigation -> _navigationState.value = SingleEvent(NoEvent)

            is GooglePayPaymentDataFetched -> {
                checkoutLogger.logPaymentDataFetched("GooglePay")
                // paymentId comes from the AWAITING_ACTION response stored earlier. If no payment
                // reached that state, the default from DisplayCustomerDetails is used.
                authorizePayment(
                    uiEvent,
                    uiEvent.paymentData,
                    paymentId = displayCustomerDetails.displayPaymentDetails.paymentId,
                    paymentType = "GooglePay"
                )
            }

            is GooglePayErrorCompose -> {
                checkoutLogger.logPaymentFetchError(
                    "GooglePay",
                    uiEvent.errorMessage,
                    uiEvent.errorMessage
                )
                showErrorDialog(
                    DisplayErrorState(PaymentError2.GooglePayError(uiEvent.errorMessage)),
                    uiEvent
                )
            }

            is GooglePayCancelledCompose -> {
                // The pending payment is cancelled before the cancellation dialog is shown.
                cancelOnlinePayment(
                    displayCustomerDetails.displayPaymentDetails.paymentId,
                    "GooglePay"
                )
                showErrorDialog(
                    DisplayErrorState(PaymentError2.GooglePayCancelledError),
                    uiEvent
                )
            }

            is InitializePaypalLauncher -> checkoutUseCase.paypalPaymentUseCase.disposeFacade(
                payPalPaymentsFacade
            )

            is PaypalReturnIntent -> checkoutUseCase.paypalPaymentUseCase.handleReturnIntent(
                uiEvent.intent,
                payPalPaymentsFacade
            )

            is RefreshCheckout -> {
                refreshCheckout()
            }

            else -> {
                // Other events are not handled here.
            }
        }
    }
}
