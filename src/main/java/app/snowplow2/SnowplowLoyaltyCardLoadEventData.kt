/*
 * Pairs the required menu and partner context with a required content context.
 */
package app.snowplow2

import app.context.ContentContextData
import app.context.MenuContextData
import app.context.PartnerContextData

data class SnowplowLoyaltyCardLoadEventData(
    val menuContextData: MenuContextData,
    val partnerContextData: PartnerContextData,
    val contentContextData: ContentContextData,
)
