package app.snowplow2

import app.context.MenuContextData
import app.context.OfferContextData
import app.context.PartnerContextData
import app.context.ProductContextData

/**
 * Data of the offer pill selection on the menu: the offer and the products it lists, in display
 * order.
 */
data class SnowplowOfferPillEventData(
    val partnerContextData: PartnerContextData,
    val menuContextData: MenuContextData,
    val offerContextData: OfferContextData,
    val productContextData: List<ProductContextData>,
)
