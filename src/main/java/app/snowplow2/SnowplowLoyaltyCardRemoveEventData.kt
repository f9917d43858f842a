/*
 * Has the same two required fields as the loyalty card add data.
 */
package app.snowplow2

import app.context.MenuContextData
import app.context.PartnerContextData

data class SnowplowLoyaltyCardRemoveEventData(
    val menuContextData: MenuContextData,
    val partnerContextData: PartnerContextData,
)
