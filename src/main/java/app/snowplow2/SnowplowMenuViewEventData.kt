/*
 * Requires all four contexts (menu, partner, fulfillment and API), and none of these fields
 * accepts null.
 */
package app.snowplow2

import app.context.ApiContextData
import app.context.FulfillmentContextData
import app.context.MenuContextData
import app.context.PartnerContextData

data class SnowplowMenuViewEventData(
    val menuContextData: MenuContextData,
    val partnerContextData: PartnerContextData,
    val fulfillmentContextData: FulfillmentContextData,
    val apiContextData: ApiContextData,
)
