package app.snowplow2

import app.context.MenuContextData
import app.context.OfferContextData
import app.context.PartnerContextData

/**
 * Data of the offers available on a menu, one offer context each.
 */
data class CategoryListEventData(
    val partnerContextData: PartnerContextData,
    val menuContextData: MenuContextData,
    val offerContextDataList: List<OfferContextData>,
)
