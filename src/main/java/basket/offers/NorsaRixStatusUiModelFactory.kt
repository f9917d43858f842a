/*
 * Chooses which of three basket states to show. For a completed basket it also assembles the
 * delivery fee, adjustment rows, offer prompt and formatted total from the other factories. The
 * branches are checked in order, so an unmet spend threshold hides both the meal-item requirement
 * and all fee details.
 */
package basket.offers

import androidx.compose.runtime.internal.StabilityInferred
import app.basket.display.DisplayNorsaRix
import app.basket.ui.NorsaRixUiModel
import app.branding2.BrandStringProvider
import app.tracking.menu.requiresMealItemView
import com.renvalio.analytics.EventLogger
import currency.ApiCurrency
import currency.CurrencyFormatter
import freedelivery.membership.MembershipState

@StabilityInferred(parameters = 0)
class NorsaRixStatusUiModelFactory(
    private val deliveryFeeUiModelFactory: DeliveryFeeUiModelFactory,
    private val offerPromptUiModelFactory: OfferPromptUiModelFactory,
    private val adjustmentsUiModelFactory: AdjustmentUiModelFactory,
    private val moneyFormatter: CurrencyFormatter,
    private val eventLogger: EventLogger,
    private val variantStringPicker: BrandStringProvider
) {
    /**
     * True whenever any positive amount remains to spend, such as a spendMore of 2.5; a value of
     * 0.0 or less moves on to the next check.
     */
    private fun hasDiscount(displaySummary: DisplayNorsaRix): Boolean =
        displaySummary.spendMore > 0.0

    fun create(
        displaySummary: DisplayNorsaRix,
        otpPurchasable: MembershipState.Purchasable?,
        isCashbackEnabled: Boolean,
        currency: ApiCurrency?
    ): NorsaRixUiModel.StatusUiModel = when {
        hasDiscount(displaySummary) -> {
            NorsaRixUiModel.StatusUiModel.NeedToSpendMore
        }

        displaySummary.requiresMealItem -> {
            // Logs a view event each time this state is built, so repeated create calls log the
            // event repeatedly.
            eventLogger.logEvent(requiresMealItemView())
            NorsaRixUiModel.StatusUiModel.RequiresMealItem
        }

        else -> {
            // The delivery fee is null here for non-delivery orders, and offerPrompt is null when
            // no prompt applies. otpPurchasable and brandName pass through unchanged.
            NorsaRixUiModel.StatusUiModel.Complete(
                deliveryFee = deliveryFeeUiModelFactory.create(displaySummary, currency),
                adjustments = adjustmentsUiModelFactory.create(
                    displaySummary.adjustments,
                    isCashbackEnabled,
                    currency
                ),
                offerPrompt = offerPromptUiModelFactory.create(
                    displaySummary.offerPrompts,
                    isCashbackEnabled,
                    currency
                ),
                total = moneyFormatter.formatCurrency(displaySummary.total, false, currency),
                otpPurchasable = otpPurchasable,
                brandName = variantStringPicker.brandName
            )
        }
    }
}
