/*
 * Carries the five context objects for a basket view as one value, with a single ApiContextData
 * rather than a list; equality spans all five properties.
 */
package app.snowplow2

import app.context.ApiContextData
import app.context.BasketContextData
import app.context.FulfillmentContextData
import app.context.MenuContextData
import app.context.PartnerContextData

data class SnowplowBasketViewEventData(
    val partnerContextData: PartnerContextData,
    val menuContextData: MenuContextData,
    val fulfillmentContextData: FulfillmentContextData,
    val apiContextData: ApiContextData,
    val basketContextData: BasketContextData
)
