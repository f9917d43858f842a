/*
 * An offer is either a spend-more prompt holding a string value, or a required meal.
 */
package app.upsell2

sealed class OfferState {
    data class SpendMore(val value: String) : OfferState()
    data object RequiredMeal : OfferState()
}
