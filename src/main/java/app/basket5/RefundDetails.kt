/*
 * Pairs a refund type with its amount, held as a Double.
 */
package app.basket5

data class RefundDetails(
    val type: RefundType,
    val amount: Double
)
