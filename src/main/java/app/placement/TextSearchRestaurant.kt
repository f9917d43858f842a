/*
 * Holds a restaurant search hit with a promotion flag. Campaign and auction ids default to null.
 */
package app.placement

data class TextSearchRestaurant(
    val restaurantId: PartnerId2,
    val isPromoted: Boolean,
    val sponsoredCampaignId: CampaignId? = null,
    val auctionId: AuctionId? = null
)
