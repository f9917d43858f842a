/*
 * Records a payment's paid-at time, currency, totals, items, fees, taxes and optional adjustments.
 */
package app.basket5

data class PaymentInfo(
    val paidAt: String,
    val currencyCode: String,
    val totals: Totals,
    val paymentItems: List<PaymentItem>,
    val fees: Fees,
    val taxes: TaxItem,
    val adjustment: List<PaymentAdjustment>?,
)
