/*
 * Drives a PayPal payment through a PayPalCheckoutApi facade. startPayPal stores the customer
 * details, the dispatcher data and the listener, then initializes the facade with a callback that
 * branches on the result type. PaymentConfiguration builds a request and starts checkout.
 * PaymentApproved collects device data and reports a PayPalPaymentSuccess. Error and cancel report
 * their own states. The lateinit state is shared by all handlers, so startPayPal must run before
 * any callback or logErrorDetails.
 */
package checkout.customerdetails.usecases

import android.content.Intent
import api.error.DomainAdditionalPayPalData
import api.error.DomainPaymentProviderAuthorise
import app.checkout.DisplayCustomerDetails
import app.checkout.Empty
import app.checkout.PayPalPaymentSuccess
import app.checkout.PaymentState
import app.checkout.PaymentStateCancelled
import app.checkout.PaymentStateIdle
import app.config2.CountryCode
import app.config2.localeOf
import app.location2.LocationProvider
import app.checkout.analytics.PayPalTracker
import checkout.customerdetails.errors.CheckoutSummaryMapper
import checkout.dispatch.DispatcherData
import app.checkout.logging.CheckoutLogger
import paypal.checkout.LineItem
import paypal.checkout.PayPalAddress
import paypal.checkout.PayPalCheckoutApi
import paypal.checkout.PayPalRequest
import paypal.checkout.PaymentApproved
import paypal.checkout.PaymentCancelled
import paypal.checkout.PaymentConfiguration
import paypal.checkout.PaymentError
import paypal.checkout.PaymentResult
import java.util.Currency

internal class PayPalCheckoutController(
    private val payPalMapper: CheckoutSummaryMapper,
    private val checkoutLogger: CheckoutLogger,
    private val paymentTracker: PayPalTracker,
    private val countryCode: CountryCode,
    private val androidLocationWrapper: LocationProvider,
) {

    /**
     * Set only by startPayPal. Reading one of these fields earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var displayCustomerDetails: DisplayCustomerDetails
    private lateinit var checkoutData: DispatcherData
    private lateinit var paypalListener: (PaymentState) -> Unit
    /**
     * Assigned on each PaymentConfiguration in buildPaymentRequest, and read by logErrorDetails
     * only when initialized.
     */
    internal lateinit var lineItems: List<LineItem>

    fun startPayPal(
        displayCustomerDetails: DisplayCustomerDetails,
        checkoutData: DispatcherData,
        payPalPaymentsFacade: PayPalCheckoutApi,
        isPaypalLineItemsFeatureEnabled: Boolean,
        listener: (PaymentState) -> Unit,
    ) {
        this.displayCustomerDetails = displayCustomerDetails
        this.checkoutData = checkoutData
        paypalListener = listener

        // A null client token is passed as an empty string. Location consent is reported to the
        // SDK from the fine-location permission.
        payPalPaymentsFacade.initialize(
            clientToken = displayCustomerDetails.braintreeClientToken.orEmpty(),
            userLocationConsent = androidLocationWrapper.hasFineLocationPermission()
        ) { result: PaymentResult ->
            when (result) {
                is PaymentError -> handleError(result)
                is PaymentCancelled -> handleCancel()
                is PaymentApproved -> handleApproved(result, payPalPaymentsFacade)
                is PaymentConfiguration -> {
                    val request = buildPaymentRequest(
                        currency = displayCustomerDetails.currency,
                        payPalPaymentsFacade = payPalPaymentsFacade,
                        isPaypalLineItemsFeatureEnabled = isPaypalLineItemsFeatureEnabled
                    )
                    payPalPaymentsFacade.startCheckout(request)
                }
            }
        }
    }

    private fun handleError(error: PaymentError) {
        // Client errors map to Empty and all other errors to PaymentStateCancelled. The listener
        // is notified before the error is logged and tracked.
        val state = if (error.isClientError()) Empty else PaymentStateCancelled
        paypalListener(state)
        // lineItems is logged only once buildPaymentRequest has set it (after
        // PaymentConfiguration).
        logErrorDetails()
        checkoutLogger.logPaymentEventError(
            paymentType = "PAY_PAL".lowercase(),
            event = "PayPal SDK Error",
            error = error.message
        )
        paymentTracker.trackError(error.message)
    }

    private fun handleCancel() {
        paymentTracker.trackCancel()
        paypalListener(PaymentStateIdle)
    }

    private fun handleApproved(result: PaymentApproved, payPalPaymentsFacade: PayPalCheckoutApi) {
        // The device data string from the facade is passed, with this controller, to
        // dispatchApprovedOrder.
        payPalPaymentsFacade.collectDeviceData { it ->
            dispatchApprovedOrder(result, this, it)
        }
    }

    private fun buildPaymentRequest(
        currency: String?,
        payPalPaymentsFacade: PayPalCheckoutApi,
        isPaypalLineItemsFeatureEnabled: Boolean
    ): PayPalRequest {

        // The feature flag picks the source. When enabled, the items come from the payment
        // details' own line items. Otherwise they are built from the customer details and
        // dispatcher data.
        lineItems =
            if (isPaypalLineItemsFeatureEnabled) {
                payPalMapper.buildPaypalLineItems(displayCustomerDetails.displayPaymentDetails.lineItems)
            } else {
                payPalMapper.buildLineItems(
                    displayCustomerDetails = displayCustomerDetails,
                    checkoutData = checkoutData
                )
            }
        val amount: Double = displayCustomerDetails.displayPaymentDetails.totalPaymentAmountToAuthorise
        val shippingInfo: PayPalAddress = payPalMapper.buildShippingInfo(
            displayCustomerDetails = displayCustomerDetails,
            checkoutData = checkoutData,
            countryCode = countryCode
        )
        // The details' currency wins. If it is null, the currency comes from the country's locale.
        // Currency.getInstance throws IllegalArgumentException if that locale's country is
        // unsupported.
        val currencyCode = currency ?: Currency.getInstance(countryCode.localeOf()).currencyCode
        val localeCode = countryCode.localeOf().toString()
        // The arguments are positional, so their order must match createRequest's parameter order.
        return payPalPaymentsFacade.createRequest(
            amount,
            shippingInfo,
            lineItems,
            currencyCode,
            localeCode,
            displayCustomerDetails.braintreePayPalMerchantId,
            androidLocationWrapper.hasFineLocationPermission()
        )
    }

    /**
     * Reads displayCustomerDetails, so it needs startPayPal to have run first. Line items are
     * logged only after a request has been built.
     */
    fun logErrorDetails() {
        val total = "Total: ${displayCustomerDetails.displayBasketBreakdown.totalCheckout}"
        val totalAuth = "Total auth: ${displayCustomerDetails.displayPaymentDetails.totalPaymentAmountToAuthorise}"
        if (::lineItems.isInitialized) checkoutLogger.logPaymentEvent("PayPal SDK Error", "$lineItems")
        checkoutLogger.logPaymentEvent("PayPal SDK Error", total)
        checkoutLogger.logPaymentEvent("PayPal SDK Error", totalAuth)
    }

    fun handleReturnIntent(intent: Intent, payPalPaymentsFacade: PayPalCheckoutApi) {
        payPalPaymentsFacade.handleReturnIntent(intent)
    }

    fun disposeFacade(payPalPaymentsFacade: PayPalCheckoutApi) {
        payPalPaymentsFacade.createLauncher()
    }

    companion object {

        /**
         * As a companion member, this function can reach the controller's private tracker and
         * listener through the passed instance. The parameter it holds the device data string.
         */
        private fun dispatchApprovedOrder(
            result: PaymentApproved,
            controller: PayPalCheckoutController,
            it: String
        ) {
            // A null payer id or email is sent as an empty string.
            val domainPaypalDeviceDetails =
                DomainAdditionalPayPalData(
                    payerId = result.payerId.orEmpty(),
                    emailAddress = result.payerEmail.orEmpty(),
                    deviceData = it,
                )
            // The nonce becomes the token. The payment method string is the same one used in error
            // logging. Submit is tracked before the listener receives the success state.
            val domainPayPalRequest =
                DomainPaymentProviderAuthorise(
                    paymentMethod = "PAY_PAL".lowercase(),
                    token = result.nonce,
                    domainAdditionalPayPalData = domainPaypalDeviceDetails
                )
            controller.paymentTracker.trackSubmit()
            controller.paypalListener(PayPalPaymentSuccess(domainPayPalRequest))
        }
    }
}
