/*
 * Lists payment failures as VerificationError subtypes, mostly singletons; two cases carry message
 * text.
 */
package app.checkout

sealed class PaymentError2 : VerificationError() {
    data object OnlinePaymentUnknownError : PaymentError2()
    data object OnlinePaymentCancelledError : PaymentError2()
    data object OnlinePaymentFailedError : PaymentError2()
    /**
     * Both strings default to empty, so this error can be raised with no text.
     */
    data class AuthorizePaymentError(
        val displayText: String = "",
        val failedMessage: String = ""
    ) : PaymentError2()

    data class GooglePayError(
        val errorMessage: String
    ) : PaymentError2()

    data object GooglePayCancelledError : PaymentError2()
}
