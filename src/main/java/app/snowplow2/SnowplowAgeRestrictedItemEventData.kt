package app.snowplow2

import app.context.BasketContextData
import app.context.MenuContextData
import app.context.PartnerContextData

/**
 * Data of the age verification agree event sent when an age-restricted item goes into the basket.
 */
data class SnowplowAgeRestrictedItemEventData(
    val menuContextData: MenuContextData,
    val partnerContextData: PartnerContextData,
    val basketContextData: BasketContextData,
)
