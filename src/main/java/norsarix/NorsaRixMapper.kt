/*
 * Maps a display basket to an upsell offer state. It returns nothing when the service type is
 * unavailable. Otherwise it returns a spend-more offer with the formatted outstanding amount, a
 * required-meal offer, or nothing.
 */
package norsarix

import app.basket.display.DisplayBasket
import app.basket.display.DisplayNorsaRix
import app.upsell2.OfferState
import currency.CurrencyFormatter

class NorsaRixMapper(
    private val moneyFormatter: CurrencyFormatter,
) {

    fun mapBasket(displayBasket: DisplayBasket): OfferState? =
        if (!displayBasket.serviceTypeStatus.isUnavailable) {
            // The spend-more offer takes priority: with spendMore at 5.0 and requiresMealItem
            // true, the result is SpendMore.
            when {
                displayBasket.summary.hasAmountDue() -> OfferState.SpendMore(
                    moneyFormatter.formatCurrency(
                        displayBasket.summary.spendMore,
                        withTruncation = true,
                        originApiCurrency = displayBasket.currency
                    )
                )
                displayBasket.summary.requiresMealItem -> OfferState.RequiredMeal
                else -> null
            }
        } else {
            null
        }

    /**
     * A spendMore of zero or less counts as no amount due.
     */
    private fun DisplayNorsaRix.hasAmountDue() = spendMore > 0.0
}
