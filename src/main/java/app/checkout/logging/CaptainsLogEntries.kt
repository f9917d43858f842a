/*
 * Builds the LogAttributes entries that CheckoutLogger sends for checkout and payment events. Most
 * builders start from messageEntry, which sets Module and Message, then add keys such as Section,
 * StackTrace or ConversationId, and the payment builders then set Module again, to Payments.
 * Event-style builders start from an empty LogAttributes and use pay_event, pay_error and related
 * keys instead of a Message. CheckoutLogger.send applies withCheckoutVersion last, to every entry.
 */
package app.checkout.logging

import android.util.Log
import api.error.DomainPaymentProviderAuthorise
import com.privomex.payments.api.data.model.PayCheckoutRequestBody
import errors.GeocodingError
import logging.LogAttributes
import logging.LogLevel
import checkout.request.PaymentOptionsRequest

/**
 * Base for most builders: the entry it returns carries Module "Checkout" and the given text as
 * Message, and callers add or reassign keys on that returned object.
 */
internal fun messageEntry(message: String): LogAttributes =
    LogAttributes().apply {
        attributes["Module"] = "Checkout"
        attributes["Message"] = message
    }

internal fun infoMessage(message: String) =
    messageEntry(message).apply {
        // Only entries built here get je_logtype, so CheckoutLogger.logInfo messages are marked
        // INFO while logMessage ones carry no level key.
        attributes["je_logtype"] = LogLevel.INFO.logType
    }

internal fun errorWithMessage(
    message: String,
    error: Throwable
): LogAttributes =
    messageEntry(message = "$message ${error.message}").apply {
        attributes["StackTrace"] = Log.getStackTraceString(error)
    }

internal fun payCheckoutError(
    message: String,
    error: Throwable,
    paymentIdentifier: String,
    paymentTypeName: String,
    conversationIdGetCheckout: String
): LogAttributes =
    messageEntry(
        message = "$message ${error.message}"
    ).apply {
        // messageEntry has already set Module to Checkout, and this second assignment files the
        // entry under Payments. The other Payments builders below do the same.
        attributes["Module"] = "Payments"
        attributes["StackTrace"] = Log.getStackTraceString(error)
        attributes["PaymentIdentifier"] = paymentIdentifier
        attributes["Section"] = paymentTypeName
        attributes["ConversationId"] = conversationIdGetCheckout
    }

internal fun payCheckoutRequest(
    message: String,
    payCheckoutRequestBody: PayCheckoutRequestBody,
    conversationIdGetCheckout: String,
    paymentType: String
): LogAttributes =
    messageEntry(message = message).apply {
        attributes["Module"] = "Payments"
        // The whole request body is recorded through its toString, so what appears depends on how
        // PayCheckoutRequestBody renders itself.
        attributes["Request"] = payCheckoutRequestBody.toString()
        attributes["ConversationId"] = conversationIdGetCheckout
        attributes["Section"] = paymentType
    }


internal fun missingPayerId(
    paymentTypeName: String,
    paymentIdentifier: String
): LogAttributes =
    messageEntry(message = "Missing payerId").apply {
        attributes["Module"] = "Payments"
        attributes["Section"] = paymentTypeName
        attributes["PaymentIdentifier"] = paymentIdentifier
    }

/**
 * Built from a fresh LogAttributes, not messageEntry, so the caller's message is never included.
 * Message holds only error.message (empty when it has none).
 */
internal fun paymentOptionsFailure(
    error: Throwable,
    paymentOptionsRequest: PaymentOptionsRequest
): LogAttributes =
    LogAttributes().apply {
        attributes["Module"] = "Checkout"
        attributes["Url"] = "GetCheckoutDetails"
        attributes["Message"] = error.message.orEmpty()
        attributes["StackTrace"] = Log.getStackTraceString(error)
        attributes["BasketId"] = paymentOptionsRequest.basketId
        attributes["RestaurantId"] = paymentOptionsRequest.restaurantId
        attributes["ServiceType"] = paymentOptionsRequest.fulfilmentType
    }

/**
 * The error is rendered inside the message by its own toString, and no stack trace or extra keys
 * are added.
 */
internal fun geocodingError(geocodingError: GeocodingError): LogAttributes =
    messageEntry(
        message = "Geocoding error: $geocodingError"
    )

/**
 * Starts from an empty LogAttributes, so the entry has no Message; the event name and the error
 * text go under pay_event and pay_error.
 */
internal fun paymentEvent(
    paymentType: String,
    event: String,
    error: String
): LogAttributes =
    LogAttributes().apply {
        attributes["Module"] = "Checkout"
        attributes["Section"] = paymentType
        attributes["pay_event"] = event
        attributes["pay_error"] = error
    }

internal fun invalidSavedAddress(
    fields: Set<String>,
    address: String
): LogAttributes =
    messageEntry(
        message = "Invalid saved address error. Missing or invalid: %s"
            .format(fields.toList().sorted().joinToString())
    ).apply {
        attributes["Address"] = address
    }

/**
 * apply returns its receiver, so the entry passed in gains the CheckoutVersion key itself and that
 * same object is returned.
 */
internal fun withCheckoutVersion(
    captainsLog: LogAttributes,
    checkoutVersion: String
): LogAttributes = captainsLog.apply { attributes["CheckoutVersion"] = checkoutVersion }

internal fun paymentDataCanceled(paymentTypeName: String): LogAttributes =
    LogAttributes().apply {
        attributes["Module"] = "Checkout"
        attributes["Section"] = paymentTypeName
        // Shares pay_event PaymentDataFetched with the fetch Ok and Error entries but sets no
        // pay_DataFetched, so the cancellation shows only in pay_error.
        attributes["pay_event"] = "PaymentDataFetched"
        attributes["pay_error"] = "Canceled"
    }

internal fun marketingOptIn(
    marketingOptIn: CheckoutLogger.OptInStatus,
    paymentType: String
): LogAttributes =
    messageEntry("User is setting marketing consent(opt-in status) with order").apply {
        // Stores the enum's string rather than its name; OPTED_OUT, for example, is written as
        // OptOut.
        attributes["MarketingOptInStatus"] = marketingOptIn.value
        attributes["Section"] = paymentType
    }

internal fun paymentDataFetchEvent(
    paymentType: String,
    event: String
): LogAttributes =
    LogAttributes().apply {
        attributes["Module"] = "Checkout"
        attributes["Section"] = paymentType
        attributes["pay_event"] = event
    }

internal fun paymentDataFetchError(
    paymentTypeName: String,
    statusMessage: String?,
    statusCode: String
): LogAttributes =
    LogAttributes().apply {
        attributes["Module"] = "Checkout"
        attributes["Section"] = paymentTypeName
        attributes["pay_event"] = "PaymentDataFetched"
        attributes["pay_DataFetched"] = "Error"
        // A null status message becomes an empty pay_error rather than being left out.
        attributes["pay_error"] = statusMessage.orEmpty()
        attributes["pay_errorCode"] = statusCode
    }

internal fun paymentDataFetchOk(paymentTypeName: String): LogAttributes =
    LogAttributes().apply {
        attributes["Module"] = "Checkout"
        attributes["Section"] = paymentTypeName
        attributes["pay_event"] = "PaymentDataFetched"
        attributes["pay_DataFetched"] = "Ok"
    }

internal fun payCheckoutRequestError(
    message: String,
    paymentIdentifier: String,
    paymentTypeName: String,
    conversationIdGetCheckout: String,
    request: DomainPaymentProviderAuthorise
): LogAttributes =
    messageEntry(
        message = message
    ).apply {
        attributes["Module"] = "Payments"
        // Unlike payCheckoutRequest, this records the provider authorise request and the payment
        // identifier. No stack trace is added.
        attributes["Request"] = request.toString()
        attributes["PaymentIdentifier"] = paymentIdentifier
        attributes["Section"] = paymentTypeName
        attributes["ConversationId"] = conversationIdGetCheckout
    }
