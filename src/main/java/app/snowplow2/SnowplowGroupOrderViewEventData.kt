/*
 * Holds the same three context fields as the group order submit data, as a separate type that
 * cannot stand in for it.
 */
package app.snowplow2

import app.context.BasketContextData
import app.context.MenuContextData
import app.context.PartnerContextData

data class SnowplowGroupOrderViewEventData(
    val partnerContextData: PartnerContextData,
    val menuContextData: MenuContextData,
    val basketContextData: BasketContextData
)
