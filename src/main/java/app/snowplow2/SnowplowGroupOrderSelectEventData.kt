package app.snowplow2

import app.context.MenuContextData
import app.context.PartnerContextData

/**
 * Holds only partner and menu contexts, with no basket context unlike the other group order
 * events.
 */
data class SnowplowGroupOrderSelectEventData(
    val partnerContextData: PartnerContextData,
    val menuContextData: MenuContextData
)
