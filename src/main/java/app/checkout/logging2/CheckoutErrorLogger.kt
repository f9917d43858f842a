/*
 * Turns checkout verification errors into labelled log lines and forwards each reported error to
 * analytics. reportError is the entry point: it runs logCheckoutError, then logServerError, then
 * the analytics tracker, so one error can yield up to two log lines plus one tracking call. Both
 * log methods build their label from a fixed error name plus a suffix that eventSuffix derives
 * from the UI event behind the request. The class keeps no state beyond the logger and tracker it
 * is given.
 */
package app.checkout.logging2

import app.checkout.VerificationError
import app.checkout.OrderError
import app.checkout.QuadaRaError
import app.checkout.AgeVerificationResult
import app.checkout.BasketMismatch
import app.checkout.OrderPayResult
import app.checkout.PaymentError2
import app.checkout.action.AgeVerificationSubmitted
import app.checkout.action.CustomerDetailsUiEvent
import app.checkout.action.LoadCustomerDetails
import app.checkout.action.PayForCheckoutEvent
import app.checkout.analytics.CheckoutAnalytics
import app.checkout.logging.CheckoutLogger

internal class CheckoutErrorLogger(private val checkoutLogger: CheckoutLogger, private val checkoutEventTracker: CheckoutAnalytics) {

    /**
     * Maps the triggering event to the text appended to every label; any event other than the
     * three named types gets " - Updating Customer Details". For example, a PayForCheckoutEvent
     * with a mismatched basket is logged as "MISMATCHED_BASKET - Order & Pay".
     */
    private fun eventSuffix(customerDetailsUiEvent: CustomerDetailsUiEvent) = when (customerDetailsUiEvent) {
        is LoadCustomerDetails -> " - Loading Customer Details"
        is AgeVerificationSubmitted -> " - Age Verification Submitted"
        is PayForCheckoutEvent -> " - Order & Pay"
        else -> " - Updating Customer Details"
    }

    /**
     * Outside loading, logs exactly one label per call, chosen by the first branch whose type
     * matches; an error that no branch recognises falls back to the caller's issueCode, marked as
     * a non-UI issue.
     */
    fun logCheckoutError(issueCode: String, customerDetailsUiEvent: CustomerDetailsUiEvent, displayCheckoutError: app.checkout.VerificationError) {
        val suffix = eventSuffix(customerDetailsUiEvent)

        // Errors raised while the customer details are still loading are not logged here
        if (customerDetailsUiEvent !is LoadCustomerDetails) {
            when (displayCheckoutError) {
                is OrderError.RestaurantNotTakingOrders -> {
                    checkoutLogger.logDisplayError("RESTAURANT_NOT_TAKING_ORDERS$suffix")
                }
                is OrderError.ServiceTypeUnavailable -> {
                    checkoutLogger.logDisplayError("SERVICE_TYPE_UNAVAILABLE$suffix")
                }
                is OrderError.AdditionalItemsRequired -> {
                    checkoutLogger.logDisplayError("ADDITIONAL_ITEMS_REQUIRED$suffix")
                }
                is OrderError.ItemsUnorderable -> {
                    checkoutLogger.logDisplayError("ITEMS_UNORDERABLE$suffix")
                }
                is OrderError.MinimumOrderValueNotSet -> {
                    checkoutLogger.logDisplayError("MINIMUM_ORDER_VALUE_NOT_SET$suffix")
                }
                is OrderError.QuadaRaUnavailable -> {
                    checkoutLogger.logDisplayError("FULFILMENT_TIME_UNAVAILABLE$suffix")
                }
                is OrderError.CourierNoteNotAccepted -> {
                    checkoutLogger.logDisplayError("COURIER_NOTE_NOT_ACCEPTED$suffix")
                }
                is OrderError.KitchenNoteNotAccepted -> {
                    checkoutLogger.logDisplayError("KITCHEN_NOTE_NOT_ACCEPTED$suffix")
                }
                is OrderError.OrderNoteNotAccepted -> {
                    checkoutLogger.logDisplayError("ORDER_NOTE_NOT_ACCEPTED$suffix")
                }
                is QuadaRaError.FulfilmentTimesEmpty -> {
                    checkoutLogger.logDisplayError("FULFILMENT_TIMES_EMPTY$suffix")
                }
                is QuadaRaError.GeoLocationRequired -> {
                    checkoutLogger.logDisplayError("GEOLOCATION_REQUIRED$suffix")
                }
                is AgeVerificationResult.AgeVerificationFailed -> {
                    checkoutLogger.logDisplayError("AGE_VERIFICATION_REQUIRED$suffix")
                }
                is AgeVerificationResult.DateOfBirthRequired -> {
                    checkoutLogger.logDisplayError("DATE_OF_BIRTH_REQUIRED$suffix")
                }
                is BasketMismatch.MismatchedBasket -> {
                    checkoutLogger.logDisplayError("MISMATCHED_BASKET$suffix")
                }
                is BasketMismatch.MismatchedPriceBasket -> {
                    checkoutLogger.logDisplayError("MISMATCHED_PRICE_BASKET$suffix")
                }
                is OrderPayResult.OrderPayError -> {
                    // Positional format arguments place the rejection reason and the failure
                    // message after the label; a null value is written as the text null rather
                    // than failing.
                    val message = String.format(" - reason: %1\$s, fail msg: %2\$s", displayCheckoutError.rejectedReason, displayCheckoutError.failedMessage)
                    checkoutLogger.logDisplayError("ORDER_AND_PAY_ERROR$suffix$message")
                }
                is PaymentError2.AuthorizePaymentError -> {
                    val message = String.format(" - displayText: %1\$s, failedMessage: %2\$s", displayCheckoutError.displayText, displayCheckoutError.failedMessage)
                    checkoutLogger.logDisplayError("PAYMENT_AUTHORISE_ERROR$suffix$message")
                }
                else -> {
                    // Only this branch uses issueCode, so issueCode "E1" during a details update
                    // gives "E1 [non-ui error issue] - Updating Customer Details".
                    checkoutLogger.logDisplayError("$issueCode [non-ui error issue]$suffix")
                }
            }
        }
    }

    /**
     * Handles the server-side error types with no loading-event check, so these are logged for
     * LoadCustomerDetails too; any other error type logs nothing here.
     */
    fun logServerError(customerDetailsUiEvent: CustomerDetailsUiEvent, displayCheckoutError: app.checkout.VerificationError) {
        val suffix = eventSuffix(customerDetailsUiEvent)

        when (displayCheckoutError) {
            is VerificationError.RetryServerError -> {
                checkoutLogger.logDisplayError("RETRY_SERVER_ERROR$suffix")
            }
            is VerificationError.UserNotAssociatedWithBasketError -> {
                checkoutLogger.logDisplayError("USER_NOT_ASSOCIATED_WITH_BASKET$suffix")
            }
            is VerificationError.InvalidRequestError -> {
                checkoutLogger.logDisplayError("INVALID_REQUEST_ERROR$suffix")
            }
            else -> {}
        }
    }

    /**
     * Both log methods see the same error, so an error that reaches logCheckoutError's fallback
     * branch and also matches a server type here is logged twice: once by issueCode and once by
     * server label. Analytics tracking runs on every call, including loading events that
     * logCheckoutError skips.
     */
    fun reportError(issueCode: String = "", displayCheckoutError: app.checkout.VerificationError, customerDetailsUiEvent: CustomerDetailsUiEvent, conversationIdGetCheckout: String) {
        logCheckoutError(issueCode, customerDetailsUiEvent, displayCheckoutError)
        logServerError(customerDetailsUiEvent, displayCheckoutError)

        checkoutEventTracker.trackCheckoutApiError(conversationIdGetCheckout, customerDetailsUiEvent, displayCheckoutError)
    }
}
