package app.snowplow2

import app.context.ComponentContextData
import app.context.MenuContextData
import app.context.OfferContextData
import app.context.PartnerContextData

/**
 * Data of the offer pill dismissal on the menu: the offer, and where on the menu it was dismissed.
 */
data class ProductBasketEventData(
    val partnerContextData: PartnerContextData,
    val menuContextData: MenuContextData,
    val componentContextData: ComponentContextData,
    val offerContextData: OfferContextData,
)
