/*
 * Pairs basket, menu, partner and fulfillment contexts for one event; as a plain class rather than
 * a data class, it compares by identity and has no copy.
 */
package app.snowplow2

import app.context.BasketContextData
import app.context.FulfillmentContextData
import app.context.MenuContextData
import app.context.PartnerContextData

class SnowplowFulfillmentBasketEventData(
    val basketContextData: BasketContextData,
    val menuContextData: MenuContextData,
    val partnerContextData: PartnerContextData,
    val fulfillmentContextData: FulfillmentContextData
)
