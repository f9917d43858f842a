/*
 * Holds the contexts for one swipe on a discovery component, keyed by componentId; entries of
 * productContextDataList may be null and must be checked.
 */
package app.snowplow2

import app.context.ApiContextData
import app.context.MenuContextData
import app.context.PartnerContextData
import app.context.ProductContextData

data class SnowplowDiscoveryComponentSwipeEventData(
    val componentId: String,
    val partnerContextData: PartnerContextData,
    val menuContextData: MenuContextData,
    val productContextDataList: List<ProductContextData?>,
    val apiContextData: ApiContextData
)
