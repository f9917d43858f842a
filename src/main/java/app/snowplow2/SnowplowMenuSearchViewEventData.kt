/*
 * Requires menu, partner and fulfillment context, while the offer context is nullable, so a value
 * can be built when no offer applies.
 */
package app.snowplow2

import app.context.FulfillmentContextData
import app.context.MenuContextData
import app.context.OfferContextData
import app.context.PartnerContextData

data class SnowplowMenuSearchViewEventData(
    val menuContextData: MenuContextData,
    val partnerContextData: PartnerContextData,
    val fulfillmentContextData: FulfillmentContextData,
    val offerContextData: OfferContextData?,
)
