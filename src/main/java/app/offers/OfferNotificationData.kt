/*
 * An immutable value that pairs an offer menu item with its offer details, where
 * maximumRedemptions may be null.
 */
package app.offers

import com.renvalio.menu.network.model.OfferMenuItem

data class OfferNotificationData(
    val offerMenuItem: OfferMenuItem,
    val offerId: String,
    val offerType: String,
    val maximumRedemptions: Int?,
    val isExclusive: Boolean
)
