/*
 * Converts a discount amount given in hundredths into formatted money text.
 */
package app.menu.display

import currency.CurrencyFormatter
import app.linkify.UiText
import java.math.BigDecimal
import java.math.RoundingMode

class DiscountTextFormatter(
    private val moneyFormatter: CurrencyFormatter
) {

    fun formatDiscount(discountAmount: Int): UiText {
        // Example: 1999 becomes exactly 19.99 through BigDecimal before the Double conversion and
        // formatting.
        val discountPercentageValue = BigDecimal.valueOf(discountAmount.toLong())
            .divide(BigDecimal.valueOf(100))
            .setScale(2, RoundingMode.HALF_UP)
            .toDouble()
        val formatText = moneyFormatter.format(discountPercentageValue)

        return UiText.fromText(formatText)
    }
}
