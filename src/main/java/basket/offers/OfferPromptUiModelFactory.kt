/*
 * Turns an optional free item offer into a prompt: a spend-more message, a percent discount, or no
 * prompt at all.
 */
package basket.offers

import androidx.compose.runtime.internal.StabilityInferred
import app.basket.ui.NorsaRixUiModel
import app.basket4.BasketFreeItemOffer
import currency.ApiCurrency
import currency.CurrencyFormatter
import discount.DiscountType

@StabilityInferred(parameters = 0)
class OfferPromptUiModelFactory(private val moneyFormatter: CurrencyFormatter) {
    fun create(
        offerPrompt: BasketFreeItemOffer?,
        cashbackEnabled: Boolean,
        currency: ApiCurrency?,
    ): NorsaRixUiModel.OfferPrompt? {
        if (offerPrompt == null) return null
        // With cashback enabled, the spend description is dropped, so only a percent prompt can
        // result.
        val spendMore = offerPrompt.toSpendDescription.takeIf { !cashbackEnabled }
        // A non-percent offer with a blank or missing description gives no prompt.
        return when {
            !spendMore.isNullOrBlank() -> NorsaRixUiModel.OfferPrompt.ToSpend(
                spendMore
            )

            // The qualifying value is formatted as currency, and the discount is shown as a whole
            // number through toInt.
            offerPrompt.discountType == DiscountType.PERCENT.title -> NorsaRixUiModel.OfferPrompt.Percent(
                discountValue = offerPrompt.discountValue.toInt().toString(),
                qualifyingValue = moneyFormatter.formatCurrency(offerPrompt.qualifyingValue, false, currency)
            )

            else -> null
        }
    }
}
