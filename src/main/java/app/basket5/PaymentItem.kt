/*
 * Describes one payment line: method, type, amount, fees, plus nullable card, handler, reference
 * and voucher details.
 */
package app.basket5

data class PaymentItem(
    val paymentMethod: PaymentMethod2,
    val paymentType: PaymentMethod3,
    val displayName: String,
    val value: Double,
    val fee: Double,
    val cardType: String?,
    val lastCardDigits: String?,
    val creditCardHandler: String?,
    val transactionReference: String?,
    val deferredFee: Double,
    val voucherCode: String?,
)
