/*
 * Maps a payment status string to PaymentStatus, ignoring case. Both "failed" and "failure" mean
 * FAILED, and any other value, including empty, gives UNDEFINED.
 */
package payment.errors

import app.orders.status.PaymentStatus2 as PaymentStatus

class PaymentStatusMapper {
    fun toPaymentStatus(status: String): PaymentStatus = when (status.lowercase()) {
        "success" -> PaymentStatus.SUCCESS

        "expired" -> PaymentStatus.EXPIRED

        "failed",
        "failure"
        -> PaymentStatus.FAILED

        "pending" -> PaymentStatus.PENDING

        "cancelled" -> PaymentStatus.CANCELLED

        else -> PaymentStatus.UNDEFINED
    }
}
