package com.renvalio.checkout.customerdetails.viewmodel

import analytics.CheckoutAnalytics
import app.checkout.analytics.CheckoutComponent
import app.checkout.analytics.CheckoutFormError
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import checkout.dispatch.DispatcherData
import app.checkout.action.AgeVerificationErrorCompose
import app.checkout.action.CustomerDetailsField
import events.CustomerDetailsInputEvent
import app.checkout.action.DroneConsentErrorCompose
import app.checkout.action.QuadaRaNotSelectedError
import app.checkout.action.IncompleteAddressError
import app.checkout.action.LoadAllVouchersCompose
import app.checkout.action.MembershipConsentErrorCompose
import app.checkout.action.PaymentNotSelectedError
import app.order.fulfillment.FulfillmentType
import handlers.CustomerDetailsAnalytics
import checkout.customerdetails.handlers.CustomerDetailsCoordinator
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.measureTimedValue
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.location.config.LocationUseDisplayLinesFeature
import model.AllVouchersState
import app.checkout.DisplayCustomerDetails
import validation.AgeVerificationError

class CustomerDetailsViewModel(
    private val checkoutHandler: CustomerDetailsCoordinator,
    private val checkoutEventTracker: CheckoutAnalytics,
    private val trackingHandler: CustomerDetailsAnalytics,
    private val locationUseDisplayLinesFeature: LocationUseDisplayLinesFeature,
) : ViewModel() {

    internal val dispatcherData: DispatcherData = DispatcherData()

    private var displayCustomerDetails: DisplayCustomerDetails = DisplayCustomerDetails()

    /**
     * Returns true as soon as there is no prefill address warning, without running any other
     * check. Otherwise it records the errors it finds and returns false.
     */
    private suspend fun isCustomerDataValid(): Boolean {

        val customerData = displayCustomerDetails
        val hasPrefillAddressWarning =
            this.checkoutHandler.validationHandler.hasPrefillAddressWarning(displayCustomerDetails)

        if (!hasPrefillAddressWarning) return true

        var checkoutFormError: CheckoutFormError? = null
        val addressLines = customerData.addressLines

        // An empty address list counts as a blank first line. This check always shows the address
        // error and tracks it, even when a name or phone error comes first below.
        if (customerData.serviceType == FulfillmentType.DELIVERY
            && (addressLines.getOrElse(0) { "" }.isBlank() || customerData.prefillAddressWarningType == DisplayCustomerDetails.PrefillAddressWarningType.STRONG_WARNING)
        ) {
            updateComposeState(IncompleteAddressError)
            trackOnPayPrefillAddressError()
        }
        // These three checks are independent, so more than one can fire in a single pass.
        if (this.checkoutHandler.validationHandler.hasPaymentError(displayCustomerDetails)) {
            updateComposeState(PaymentNotSelectedError)
            checkoutFormError = CheckoutFormError.PAYMENT_ERROR
        }
        if (this.checkoutHandler.validationHandler.hasQuadaRaError(displayCustomerDetails)) {
            updateComposeState(QuadaRaNotSelectedError)
            sendScrollToEvent(
                customerDetailsField = CustomerDetailsField.FULFILMENT_TIME,
                scrollPosition = customerData.scrollPositionQuadaRa,
            )
        }

        if (this.checkoutHandler.validationHandler.hasDeliveryMethodError(displayCustomerDetails)) {
            updateComposeState(DroneConsentErrorCompose)
            sendScrollToEvent(
                customerDetailsField = CustomerDetailsField.DELIVERY_METHOD,
                scrollPosition = customerData.scrollPositionDeliveryMethod,
            )
        }

        // Only the first failing field in this chain gets a scroll event. Its form error also
        // replaces any payment error set above.
        if (customerData.firstName.isNullOrBlank() || customerData.isLastNameError) {
            checkoutFormError = CheckoutFormError.NAME_ERROR
            // Runs first-name validation with an empty value.
            checkInputValidation(CustomerDetailsInputEvent.FirstNameChanged(""))
            sendScrollToEvent(
                customerDetailsField = CustomerDetailsField.FIRST_NAME,
                scrollPosition = customerData.scrollPositionFirstName,
            )
        } else if (customerData.phoneNumber.isNullOrBlank()) {
            checkoutFormError = CheckoutFormError.PHONE_ERROR
            checkInputValidation(CustomerDetailsInputEvent.PhoneChanged(""))
            sendScrollToEvent(
                customerDetailsField = CustomerDetailsField.FIRST_NAME,
                scrollPosition = customerData.scrollPositionFirstName,
            )
        } else {
            // Same condition as the earlier address check. Here it only sets the tracked error and
            // scrolls, and only when name and phone are present.
            if (customerData.serviceType == FulfillmentType.DELIVERY
                && (addressLines.getOrElse(0) { "" }.isBlank() || customerData.prefillAddressWarningType == DisplayCustomerDetails.PrefillAddressWarningType.STRONG_WARNING)
            ) {
                checkoutFormError = CheckoutFormError.ADDRESS_ERROR
                sendScrollToEvent(
                    customerDetailsField = CustomerDetailsField.ADDRESS,
                    scrollPosition = customerData.scrollPositionAddress,
                )
            } else if (customerData.isKitchenNoteError || customerData.isCourierNoteError) {
                sendScrollToEvent(
                    customerDetailsField = CustomerDetailsField.NOTE,
                    scrollPosition = customerData.scrollPositionFirstName,
                )
            } else {
                // Age and membership consent are checked only when name, phone, address and notes
                // all pass. Age takes precedence over membership.
                if (this.checkoutHandler.validationHandler.hasAgeVerificationError(
                        displayCustomerDetails
                    )
                ) {
                    updateComposeState(AgeVerificationErrorCompose(AgeVerificationError.Default))
                } else if (this.checkoutHandler.validationHandler.hasMembershipConsentError(
                        displayCustomerDetails
                    )
                ) {
                    updateComposeState(MembershipConsentErrorCompose)
                }
            }
        }
        // Tracks an empty message when no form error was recorded.
        trackingHandler.trackComponentErrorMessage(
            dispatcherData = dispatcherData,
            data = displayCustomerDetails,
            component = CheckoutComponent.ORDER_SUBMIT_COMPONENT.componentName,
            errorMessage = checkoutFormError?.errorMessage ?: ""
        )
        return !hasPrefillAddressWarning
    }

    private fun isUseDisplayLinesFeatureEnabled(): Boolean {
        return locationUseDisplayLinesFeature.isFeatureEnabled()
    }

    private fun loadAllVouchers(event: LoadAllVouchersCompose) {
        checkoutEventTracker.trackVoucherAddView()
        // Skips a second fetch while one is loading. The add-view event is still tracked.
        if (displayCustomerDetails.allVouchers is AllVouchersState.LoadingState) return
        viewModelScope.launch {
            updateAllVouchersState(event, AllVouchersState.LoadingState(event.errorHeight))

            val (allVouchers, duration) = measureTimedValue {
                checkoutHandler.vouchersHandler.getVouchers()
            }
            // On reload, keep the loading state visible for at least one second.
            val remaining = 1.seconds - duration
            // For example, a 300 ms fetch is followed by a 700 ms delay, while a 1.2 s fetch gets
            // no delay. First loads are never delayed.
            if (event.isReload && remaining > Duration.ZERO) {
                delay(remaining)
            }
            updateAllVouchersState(event, allVouchers)
        }
    }

}
