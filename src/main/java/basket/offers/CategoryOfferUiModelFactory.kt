/*
 * Turns the category offers applied to a basket into one summed discount line, or null, and logs
 * whether an offer value was reached.
 */
package basket.offers

import app.basket.ui.NorsaRixUiModel
import app.basket4.CategoryOffer
import app.tracking.menu.offerValueNotReachedView
import app.tracking.menu.offerValueReachedView
import com.renvalio.analytics.EventLogger
import currency.ApiCurrency
import currency.CurrencyFormatter
import discount.DiscountType
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class CategoryOfferUiModelFactory(
    private val moneyFormatter: CurrencyFormatter,
    private val eventLogger: EventLogger
) {
    /**
     * Offers whose discountType string equals the title of an item-level discount or a free item
     * are left out of both the check and the sum.
     */
    private val excludedTitles = arrayOf(
        DiscountType.ITEM_LEVEL_DISCOUNT.title,
        DiscountType.FREE_ITEM.title
    )

    private fun hasNonExcludedOffers(categoryOffersApplied: List<CategoryOffer>) =
        categoryOffersApplied.any { !excludedTitles.contains(it.discountType) }

    fun create(
        categoryOffersApplied: List<CategoryOffer>,
        currency: ApiCurrency?
    ): NorsaRixUiModel.CategoryOfferUiModel? {
        return if (hasNonExcludedOffers(categoryOffersApplied)) {
            eventLogger.logEvent(offerValueReachedView())
            // For example, offers worth 2.0, 1.5 (item-level) and 3.0 sum to 5.0, which is passed
            // to the formatter as -5.0.
            val totalDiscount = categoryOffersApplied
                .filterNot { excludedTitles.contains(it.discountType) }
                .sumOf { it.discountValue }
            val discountApplied = moneyFormatter.formatCurrency(-totalDiscount, false, currency)
            NorsaRixUiModel.CategoryOfferUiModel(discountApplied)
        } else {
            // An empty list logs nothing, while a list made only of excluded offers logs the
            // not-reached event.
            if (categoryOffersApplied.isNotEmpty()) {
                eventLogger.logEvent(offerValueNotReachedView())
            }
            null
        }
    }
}
