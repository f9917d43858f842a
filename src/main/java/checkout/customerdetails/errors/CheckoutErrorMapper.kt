/*
 * Turns checkout failures into VerificationError lists and code/message pairs. Issue codes from
 * the checkout API go through mapIssueCodes, which gives one result per issue. A domain
 * ConversationError goes through mapDomainError, which always yields a list with exactly one
 * element. toErrorPair pulls a code and a message out of the same ConversationError. The class
 * holds no state, so the methods may be called in any order and on any instance.
 */
package checkout.customerdetails.errors

import api.error.ConversationError
import app.checkout.AgeVerificationResult
import app.checkout.QuadaRaError as LocationError
import app.checkout.OrderError
import app.checkout.PaymentError2 as PaymentError
import app.checkout.VerificationError
import com.renvalio.checkout.api.model.response.Issue

class CheckoutErrorMapper {


    /**
     * Builds the result in input order and keeps duplicates; an empty issue list yields an empty
     * list. Codes are matched as exact, case-sensitive strings, so any code not listed, including
     * a differently cased spelling, becomes OrderError.UnknownOrderError. Only
     * DATE_OF_BIRTH_REQUIRED carries the verification flag into its result.
     */
    fun mapIssueCodes(
        apiIssueCodes: List<Issue>,
        isDateOfBirthVerificationEnabled: Boolean
    ): List<VerificationError> = mutableListOf<VerificationError>().apply {
        // For example, issues with codes ITEMS_UNORDERABLE, FOO and ITEMS_UNORDERABLE give
        // ItemsUnorderable, UnknownOrderError and ItemsUnorderable, in that order.
        apiIssueCodes.forEach { apiErrorCode ->
            add(
                when (apiErrorCode.code) {
                    "DATE_OF_BIRTH_REQUIRED" -> AgeVerificationResult.DateOfBirthRequired(
                        isDateOfBirthVerificationEnabled
                    )

                    "RESTAURANT_NOT_TAKING_ORDERS" -> OrderError.RestaurantNotTakingOrders
                    "GEOLOCATION_REQUIRED" -> LocationError.GeoLocationRequired
                    "ADDITIONAL_ITEMS_REQUIRED" -> OrderError.AdditionalItemsRequired
                    "ITEMS_UNORDERABLE" -> OrderError.ItemsUnorderable
                    "LOCATION_UNDELIVERABLE" -> OrderError.LocationUndeliverable
                    "ORDER_NOTE_NOT_ACCEPTED" -> OrderError.OrderNoteNotAccepted
                    "FULFILMENT_TIME_UNAVAILABLE" -> OrderError.QuadaRaUnavailable
                    "KITCHEN_NOTE_NOT_ACCEPTED" -> OrderError.KitchenNoteNotAccepted
                    "AGE_VERIFICATION_FAILED" -> AgeVerificationResult.AgeVerificationFailed
                    "SERVICE_TYPE_UNAVAILABLE" -> OrderError.ServiceTypeUnavailable
                    "COURIER_NOTE_NOT_ACCEPTED" -> OrderError.CourierNoteNotAccepted
                    "MINIMUM_ORDER_VALUE_NOT_MET" -> OrderError.MinimumOrderValueNotSet
                    else -> OrderError.UnknownOrderError
                },
            )
        }
    }

    /**
     * The when is an expression with no else branch, so it must cover every ConversationError
     * subtype, and a new subtype stops compilation here until it is mapped. Several subtypes share
     * a target: ConnectionIssue and ServiceUnavailable both become RetryServerError, and
     * UnknownIssue and UnsupportedOperation both become InvalidRequestError, the same as
     * InvalidRequest. PaymentAuthorizeError is the only branch that yields a PaymentError. Every
     * branch passes errorMessage through unchanged, and the single result is wrapped in a list so
     * that callers can handle it like the output of mapIssueCodes.
     */
    fun mapDomainError(domainCheckoutError: ConversationError): List<VerificationError> = listOf (
        when (domainCheckoutError) {
            is ConversationError.Authorisation -> VerificationError.UserNotLoggedInError(domainCheckoutError.errorMessage)
            is ConversationError.ConnectionIssue -> VerificationError.RetryServerError(domainCheckoutError.errorMessage)
            is ConversationError.ServiceUnavailable -> VerificationError.RetryServerError(domainCheckoutError.errorMessage)
            is ConversationError.TargetResourceAccessForbidden ->
                VerificationError.UserNotAssociatedWithBasketError(domainCheckoutError.errorMessage)
            is ConversationError.ResourceNotFound -> VerificationError.ResourceNotFoundError(domainCheckoutError.errorMessage)
            is ConversationError.ConflictWithTargetResource -> VerificationError.ConflictWithTargetResourceError(domainCheckoutError.errorMessage)
            is ConversationError.TooManyRequests -> VerificationError.TooManyRequestsError(domainCheckoutError.errorMessage)
            is ConversationError.InternalServerIssue -> VerificationError.InternalServerIssueError(domainCheckoutError.errorMessage)
            is ConversationError.HttpIssue -> VerificationError.HttpIssueError(domainCheckoutError.errorMessage)
            is ConversationError.InvalidRequest -> VerificationError.InvalidRequestError(domainCheckoutError.errorMessage)
            is ConversationError.UnknownIssue -> VerificationError.InvalidRequestError(domainCheckoutError.errorMessage)
            is ConversationError.UnsupportedOperation -> VerificationError.InvalidRequestError(domainCheckoutError.errorMessage)
            is ConversationError.PaymentAuthorizeError -> PaymentError.AuthorizePaymentError(domainCheckoutError.errorMessage)
        },
    )

    /**
     * Returns the code as first and the message as second. Every branch reads errorCode except
     * PaymentAuthorizeError, which supplies exceptionCode instead. The when has the same
     * exhaustiveness rule as mapDomainError.
     */
    fun toErrorPair(domainCheckoutError: ConversationError): Pair<String, String> =
        when (domainCheckoutError) {
            is ConversationError.Authorisation -> Pair(
                domainCheckoutError.errorCode,
                domainCheckoutError.errorMessage,
            )

            is ConversationError.ConflictWithTargetResource -> Pair(
                domainCheckoutError.errorCode,
                domainCheckoutError.errorMessage,
            )

            is ConversationError.ConnectionIssue -> Pair(
                domainCheckoutError.errorCode,
                domainCheckoutError.errorMessage,
            )

            is ConversationError.HttpIssue -> Pair(
                domainCheckoutError.errorCode,
                domainCheckoutError.errorMessage,
            )

            is ConversationError.InternalServerIssue -> Pair(
                domainCheckoutError.errorCode,
                domainCheckoutError.errorMessage,
            )

            is ConversationError.InvalidRequest -> Pair(
                domainCheckoutError.errorCode,
                domainCheckoutError.errorMessage,
            )

            is ConversationError.PaymentAuthorizeError -> Pair(
                domainCheckoutError.exceptionCode,
                domainCheckoutError.errorMessage,
            )

            is ConversationError.ResourceNotFound -> Pair(
                domainCheckoutError.errorCode,
                domainCheckoutError.errorMessage,
            )

            is ConversationError.ServiceUnavailable -> Pair(
                domainCheckoutError.errorCode,
                domainCheckoutError.errorMessage,
            )

            is ConversationError.TargetResourceAccessForbidden -> Pair(
                domainCheckoutError.errorCode,
                domainCheckoutError.errorMessage,
            )

            is ConversationError.TooManyRequests -> Pair(
                domainCheckoutError.errorCode,
                domainCheckoutError.errorMessage,
            )

            is ConversationError.UnknownIssue -> Pair(
                domainCheckoutError.errorCode,
                domainCheckoutError.errorMessage,
            )

            is ConversationError.UnsupportedOperation -> Pair(
                domainCheckoutError.errorCode,
                domainCheckoutError.errorMessage,
            )
        }
}
