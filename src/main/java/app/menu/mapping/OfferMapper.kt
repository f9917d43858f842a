/*
 * Looks up an offer notification by offer id and turns it into offer context for analytics.
 */
package app.menu.mapping

import androidx.compose.runtime.internal.StabilityInferred
import app.context.OfferContextData
import app.menu.OfferNotifications
import offers.hasPartnerBriteNex

@StabilityInferred(parameters = 1)
class OfferMapper {

    /**
     * Gives null when either argument is null, when the notification list is null, or when no
     * notification has the id; if ids repeat, the first match wins. The two middle fields are
     * always null, and exclusivity comes from the notification's benefits.
     */
    fun findOfferNotification(offerNotifications: OfferNotifications?, offerId: String?): OfferContextData? {
        return if (offerId != null && offerNotifications != null) {
            val offerNotification = offerNotifications.offerNotifications?.find { it.offerId == offerId }

            offerNotification?.let {
                OfferContextData(
                    it.offerId,
                    null,
                    null,
                    name = it.offerType,
                    isExclusiveOffer = it.benefits.hasPartnerBriteNex()
                )
            }
        } else {
            null
        }

    }

}
