package app.checkout

import charges.OrderFailureReason

/**
 * A payment failure result holding an optional rejection reason and a failure message, both with
 * defaults.
 */
sealed class OrderPayResult : VerificationError() {

    data class OrderPayError(
        val rejectedReason: OrderFailureReason? = null,
        val failedMessage: String = ""
    ) : OrderPayResult()
}
