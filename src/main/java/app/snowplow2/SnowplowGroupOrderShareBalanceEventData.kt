/*
 * Holds partner, menu and basket contexts for sharing a group order balance, compared by all three
 * values.
 */
package app.snowplow2

import app.context.BasketContextData
import app.context.MenuContextData
import app.context.PartnerContextData

data class SnowplowGroupOrderShareBalanceEventData(
    val partnerContextData: PartnerContextData,
    val menuContextData: MenuContextData,
    val basketContextData: BasketContextData
)
