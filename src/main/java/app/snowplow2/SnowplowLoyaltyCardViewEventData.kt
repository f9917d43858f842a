/*
 * Holds only menu and partner context, and both are required.
 */
package app.snowplow2

import app.context.MenuContextData
import app.context.PartnerContextData

data class SnowplowLoyaltyCardViewEventData(
    val menuContextData: MenuContextData,
    val partnerContextData: PartnerContextData,
)
