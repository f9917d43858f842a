/*
 * Builds a content-description text for a discounted price: the resource receives the current
 * price text, the pre-discount price text and the saved amount formatted as currency.
 */
package menu.header.actions

import app.linkify.FormatArg.StringArg
import app.linkify.FormatArg.TextResourceArg
import app.linkify.UiText
import app.resources4.StringResources2
import currency.CurrencyFormatter
import java.math.BigDecimal
import java.math.RoundingMode

class PriceDiscountFormatter(
    private val moneyFormatter: CurrencyFormatter,
) {

    /**
     * Convenience overload that wraps a plain price string in UiText.
     */
    fun formatPriceDiscount(priceBeforeDiscountText: String, priceText: String, priceBeforeDiscount: Double, price: Double) = formatPriceDiscountText(priceBeforeDiscountText, UiText.text(priceText), priceBeforeDiscount, price)

    fun formatPriceDiscountText(priceBeforeDiscountText: String, priceText: UiText, priceBeforeDiscount: Double, price: Double): UiText {
        // Going through toString keeps each double's decimal form, so 12.99 minus 9.99 gives
        // exactly 3.00 instead of 3.0000000000000004.
        val priceBeforeDiscountValue = BigDecimal(priceBeforeDiscount.toString())
        val priceValue = BigDecimal(price.toString())

        val discountValue = priceBeforeDiscountValue.subtract(priceValue)
        // The difference is rounded half-up to two places before formatting, e.g. 5.005 becomes
        // 5.01.
        return moneyFormatter
            .format(discountValue.setScale(2, RoundingMode.HALF_UP).toDouble())
            .let { formattedDiscountValue ->
                UiText.resource(
                    StringResources2.item_level_discount_price_content_description,
                    TextResourceArg(listOf(priceText)),
                    StringArg(priceBeforeDiscountText),
                    StringArg(formattedDiscountValue),
                )
            }
    }
}
