/*
 * One named tip with its value and amount, both as Double.
 */
package app.basket5

data class TipItem(
    val name: String,
    val value: Double,
    val amount: Double
)
