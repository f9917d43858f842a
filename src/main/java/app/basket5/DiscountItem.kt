/*
 * Names a discount and its amount; the generated equality still covers both private fields.
 */
package app.basket5

data class DiscountItem(
    private val name: String,
    private val amount: Double,
)
