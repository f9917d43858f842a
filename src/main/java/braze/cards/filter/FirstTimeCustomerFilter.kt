/*
 * Accepts only first-time-customer restaurant offers, and none at all while the feature is off.
 */
package braze.cards.filter

import app.firsttimecustomer.FirstTimeCustomerCardFeature
import app.offers.braze.RestaurantFtcOffer
import app.offers.braze.toOffer
import com.braze.models.cards.Card

internal class FirstTimeCustomerFilter(
    private val firstTimeCustomerFeature: FirstTimeCustomerCardFeature
) : BaseCardFilter() {

    override fun shouldShow(card: Card): Boolean {
        if (firstTimeCustomerFeature.isFeatureEnabled()) {
            // A card whose offer is not a RestaurantFtcOffer leaves both fields null, so it fails;
            // both restaurantId and subtitle must be non-blank.
            return with(card.toOffer()) {
                val restaurantFTCOffer = this as? RestaurantFtcOffer
                val hasRestaurantId = !restaurantFTCOffer?.restaurantId.isNullOrBlank()
                val hasSubtitle = !restaurantFTCOffer?.subtitle.isNullOrBlank()
                hasRestaurantId && hasSubtitle
            }
        }
        return false
    }
}
