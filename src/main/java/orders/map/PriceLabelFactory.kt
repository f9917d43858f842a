/*
 * Turns an amount into display text: a positive amount is formatted, and negated when it is a
 * discount.
 */
package orders.map

import app.linkify.UiText
import app.resources.orders.OrdersStrings
import currency.CurrencyFormatter

class PriceLabelFactory(
    private val moneyFormatter: CurrencyFormatter,
) {
    fun createPriceLabel(
        value: Double,
        isDiscount: Boolean = false,
        isRequired: Boolean = false,
        showFree: Boolean = false
    ): UiText {
        return when {
            value > 0 -> {
                val amount = if (isDiscount) -value else value
                UiText.fromString(moneyFormatter.format(amount))
            }

            // Reached only for zero or negative values; for example, a required -2.0 is formatted
            // as -2.0 and never negated.
            isRequired -> UiText.fromString(moneyFormatter.format(value))
            // Otherwise zero can show the "free" resource, and anything else gives empty text.
            showFree && value == 0.0 -> UiText.fromResource(OrdersStrings.orders_label_free)
            else -> UiText.fromString("")
        }
    }
}
