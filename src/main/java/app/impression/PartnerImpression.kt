/*
 * Records one restaurant impression: its identifier, its position, and whether it is sponsored.
 */
package app.impression

import app.display2.DisplayDeliveryFee
import app.display2.DisplayDeliveryMinimumOrderValue
import app.placement.Position
import app.placement.PartnerId2 as RestaurantId
import functional.types.Option2 as Option

data class PartnerImpression(
    val restaurantId: RestaurantId,
    val restaurantPosition: Position,
    val isSponsored: Boolean,
    val deliveryCostMinBand: Option<DisplayDeliveryFee>,
    val deliveryCostMaxBand: Option<DisplayDeliveryFee>,
    val deliveryMinimumOrderValue: Option<DisplayDeliveryMinimumOrderValue>
)
