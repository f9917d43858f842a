/*
 * An immutable bundle of six required context values, with value equality, copy and destructuring
 * in declaration order.
 */
package app.snowplow2

import app.context.BasketContextData
import app.context.ComponentContextData
import app.context.FulfillmentContextData
import app.context.MenuContextData
import app.context.PartnerContextData
import app.context.ProductContextData

/**
 * No field is nullable, so every one of the six contexts must exist at construction.
 */
data class SnowplowBasketItemNoteEventData(
  val partnerContextData: PartnerContextData,
  val menuContextData: MenuContextData,
  val productContextData: ProductContextData,
  val basketContextData: BasketContextData,
  val fulfillmentContextData: FulfillmentContextData,
  val componentContextData: ComponentContextData
)
