/*
 * Carries partner, menu and basket contexts when a group order is joined, compared by value.
 */
package app.snowplow2

import app.context.BasketContextData
import app.context.MenuContextData
import app.context.PartnerContextData

data class SnowplowGroupOrderJoinEventData(
    val partnerContextData: PartnerContextData,
    val menuContextData: MenuContextData,
    val basketContextData: BasketContextData
)
