/*
 * Requires partner, menu and offer context; unlike the menu search data, the offer context here
 * cannot be null.
 */
package app.snowplow2

import app.context.MenuContextData
import app.context.OfferContextData
import app.context.PartnerContextData

data class SnowplowOfferProgressBarEventData(
    val partnerContextData: PartnerContextData,
    val menuContextData: MenuContextData,
    val offerContextData: OfferContextData,
)
