/*
 * Maps the applied restaurant offer to the basket's offer row. A reached-view event is logged for
 * every non-null offer. When no discount amount is applied, a not-reached event is logged too, and
 * null is returned instead of a model.
 */
package basket.offers

import app.basket.display.DisplayRestaurantOffer
import app.basket.ui.NorsaRixUiModel
import app.linkify.FormatArg
import app.linkify.UiText
import app.resources4.StringResources2 as StringResources
import app.tracking.menu.offerValueNotReachedView
import app.tracking.menu.offerValueReachedView
import com.renvalio.analytics.EventLogger
import currency.ApiCurrency
import currency.CurrencyFormatter
import discount.DiscountType
import kotlin.math.abs

class OfferSummaryMapper(
    private val moneyFormatter: CurrencyFormatter,
    private val eventLogger: EventLogger,
) {
    /**
     * Uses abs, so negative and positive amounts both count as a discount; only exactly 0.0 counts
     * as none.
     */
    private val DisplayRestaurantOffer.hasDiscount get() = abs(discountApplied) > 0.0

    /**
     * A non-null name always wins. Without one, PERCENT shows a label built from the value, and
     * every other type shows a default label.
     */
    private fun createDiscountLabel(
        offerType: DiscountType,
        name: String?,
        discountValue: String,
    ): UiText = name?.let { UiText.fromString(it) } ?: when (offerType) {
        DiscountType.PERCENT -> UiText.fromResource(StringResources.basket_summary_discount, FormatArg.StringArg(discountValue))
        else -> UiText.fromResource(StringResources.menu_basket_discount_default)
    }

    fun toOfferSummary(restaurantOfferApplied: DisplayRestaurantOffer?, currency: ApiCurrency?): NorsaRixUiModel.RestaurantOfferUiModel? = restaurantOfferApplied?.let { offer ->
        eventLogger.logEvent(offerValueReachedView())
        // toInt truncates the percentage, so 12.9 is shown as 12. The applied amount is negated
        // before formatting, so 3.5 is passed as -3.5.
        NorsaRixUiModel.RestaurantOfferUiModel(
            name = createDiscountLabel(offer.offerType, offer.name, offer.discountValue.toInt().toString()),
            discountApplied = moneyFormatter.formatCurrency(-offer.discountApplied, false, currency),
            isExclusiveOffer = offer.hasExclusiveOfferBenefit,
            information = offer.information,
        ).also {
            // With a zero discount the model is built but then dropped by takeIf, after both
            // events have been logged.
            if (!offer.hasDiscount) eventLogger.logEvent(offerValueNotReachedView())
        }.takeIf { offer.hasDiscount }
    }
}
