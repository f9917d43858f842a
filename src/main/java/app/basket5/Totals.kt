/*
 * Breaks an order's money into subtotal, credits, fees, discounts, complimentary items, taxes,
 * tips, vouchers and adjustments, next to the total due and the amount paid. Several of these
 * parts are private.
 */
package app.basket5

data class Totals(
    val subtotal: Double,
    private val accountCredits: Double,
    val fees: Double,
    private val discounts: Double,
    private val complimentary: Double,
    private val taxes: Double,
    val tips: Double,
    val vouchers: Double,
    private val adjustments: Double,
    val totalToPay: Double,
    val totalPaid: Double
)
