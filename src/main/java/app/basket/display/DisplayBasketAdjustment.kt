/*
 * Immutable record of one named adjustment: charge type, amount and text.
 */
package app.basket.display

data class DisplayBasketAdjustment(
    val name: String,
    val type: ChargeType,
    val adjustmentValue: Double,
    val description: String,
    val extraInfo: String
)
