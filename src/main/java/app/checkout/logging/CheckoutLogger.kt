/*
 * Gives checkout code one method per loggable situation, and each method builds an entry with a
 * builder from CaptainsLogEntries and passes it to send. send is the only exit: it stamps the
 * result of logVersionConfiguration.get() onto the entry and hands it to kirk.log. Plain strings
 * go either through logMessage, which adds no level, or through logInfo, which marks the entry
 * INFO. The class holds only its two injected collaborators, so calls need no particular order.
 */
package app.checkout.logging

import api.error.DomainPaymentProviderAuthorise
import com.privomex.payments.api.data.model.PayCheckoutRequestBody
import com.renvalio.kirk.Kirk
import errors.GeocodingError
import logging.LogAttributes
import checkout.request.PaymentOptionsRequest

internal class CheckoutLogger(
    private val kirk: Kirk,
    private val logVersionConfiguration: LogVersionConfiguration
) {
    // Every entry is tagged with the country's checkout version before it is sent.
    private fun send(captainsLog: LogAttributes) {
        kirk.log(withCheckoutVersion(captainsLog, logVersionConfiguration.get()))
    }

    fun logAddressBookError(addressBookError: String) {
        // Address-book errors go out as plain message entries. They lack the INFO je_logtype that
        // logDisplayError adds through logInfo.
        logMessage(addressBookError)
    }

    fun logDisplayError(displayCheckoutError: String) {
        logInfo(displayCheckoutError)
    }

    private fun logInfo(message: String) {
        // Shared by the display, voucher, membership, retail-media session and unlimited-delivery
        // notices, each of which becomes an INFO-tagged Message under Module Checkout.
        send(infoMessage(message))
    }

    fun logPaymentRequestError(
        message: String,
        paymentIdentifier: String,
        paymentTypeName: String,
        conversationIdGetCheckout: String,
        request: DomainPaymentProviderAuthorise
    ) {
        send(
            payCheckoutRequestError(
                message = message,
                paymentIdentifier = paymentIdentifier,
                paymentTypeName = paymentTypeName,
                conversationIdGetCheckout = conversationIdGetCheckout,
                request = request
            )
        )
    }

    fun logPaymentError(
        message: String,
        error: Throwable,
        paymentIdentifier: String,
        paymentTypeName: String,
        conversationIdGetCheckout: String
    ) {
        send(
            payCheckoutError(
                message = message,
                error = error,
                paymentIdentifier = paymentIdentifier,
                paymentTypeName = paymentTypeName,
                conversationIdGetCheckout = conversationIdGetCheckout
            )
        )
    }

    fun logPaymentDataCanceled(paymentTypeName: String) {
        send(paymentDataCanceled(paymentTypeName))
    }

    fun logPaymentUrlError(paymentUrlError: String) {
        logMessage(paymentUrlError)
    }

    fun logPayCheckoutRequest(
        payCheckoutRequestBody: PayCheckoutRequestBody,
        conversationIdGetCheckout: String,
        paymentType: String
    ) {
        send(
            payCheckoutRequest(
                message = "payForCheckout",
                payCheckoutRequestBody = payCheckoutRequestBody,
                conversationIdGetCheckout = conversationIdGetCheckout,
                paymentType = paymentType
            )
        )
    }

    fun logError(
        message: String,
        error: Throwable
    ) {
        send(errorWithMessage(message, error))
    }

    fun logMessage(message: String) {
        send(messageEntry(message))
    }

    fun logMissingPayerId(
        paymentTypeName: String,
        paymentIdentifier: String
    ) {
        send(missingPayerId(paymentTypeName, paymentIdentifier))
    }

    fun logPaymentOptionsError(
        paymentOptionsRequest: PaymentOptionsRequest,
        throwable: Throwable
    ) {
        // The arguments are passed in the builder's order, error first. The entry takes the
        // basket, restaurant and fulfilment type from the request.
        send(paymentOptionsFailure(throwable, paymentOptionsRequest))
    }

    fun logGeocodingError(geocodingError: GeocodingError) {
        send(geocodingError(geocodingError))
    }

    fun logVoucherFetchFailure(reason: String) {
        // reason is appended as given: "timeout" yields the Message "Vouchers: can't fetch due
        // timeout".
        logInfo("Vouchers: can't fetch due $reason")
    }

    fun logPaymentEventError(
        paymentType: String,
        event: String,
        error: String
    ) {
        send(paymentEvent(paymentType, event, error))
    }

    fun logInvalidAddress(
        addressFieldErrorSet: Set<String>,
        address: String
    ) {
        send(invalidSavedAddress(addressFieldErrorSet, address))
    }

    fun logPaymentFetchError(
        paymentTypeName: String,
        statusMessage: String?,
        statusCode: String
    ) {
        // statusMessage may be null, and the builder turns a null into an empty pay_error.
        send(paymentDataFetchError(paymentTypeName, statusMessage, statusCode))
    }

    fun logPaymentDataFetched(paymentTypeName: String) {
        send(paymentDataFetchOk(paymentTypeName))
    }

    fun logBranoTixSessionMissing() {
        logInfo("No retail media session id found")
    }

    fun logPaymentEvent(paymentType: String, event: String) {
        // Carries only Module, Section and pay_event, with no error key, unlike
        // logPaymentEventError.
        send(paymentDataFetchEvent(paymentType, event))
    }

    fun logOptInStatus(
        optInStatus: OptInStatus,
        paymentType: String
    ) {
        // Nothing is logged when the opt-in was never shown to the user.
        when (optInStatus) {
            // Opted-in and opted-out produce the same entry shape and differ only in
            // MarketingOptInStatus.
            OptInStatus.OPTED_IN -> send(marketingOptIn(optInStatus, paymentType))
            OptInStatus.OPTED_OUT -> send(marketingOptIn(optInStatus, paymentType))
            // Adding a constant to OptInStatus means deciding here whether it is sent.
            OptInStatus.OPT_IN_NOT_SHOWN -> Unit
        }
    }

    fun logMembershipConsentFailure() {
        logInfo("Membership: Consent failed")
    }

    fun logUnlimitedDeliveryFailure() {
        logInfo("Vouchers: UnlimitedFreeDelivery auto-apply failed")
    }

    /**
     * value is the text written to MarketingOptInStatus, not the constant name.
     */
    enum class OptInStatus(val value: String) {
        OPTED_IN("OptIn"),
        OPTED_OUT("OptOut"),
        OPT_IN_NOT_SHOWN("OptInNotShown")
    }
}
