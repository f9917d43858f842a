/*
 * A bundle of eight context values, all required except the customization context, which may be
 * null.
 */
package app.snowplow2

import app.context.ApiContextData
import app.context.BasketContextData
import app.context.ComponentContextData
import app.context.CustomizationContextData
import app.context.FulfillmentContextData
import app.context.MenuContextData
import app.context.PartnerContextData
import app.context.ProductContextData

/**
 * Component functions follow declaration order, so destructuring depends on it, and the trailing
 * comma lets fields be appended without editing the last line.
 */
data class SnowplowBasketRemoveEventData(
  val partnerContextData: PartnerContextData,
  val menuContextData: MenuContextData,
  val productContextData: ProductContextData,
  val basketContextData: BasketContextData,
  val fulfillmentContextData: FulfillmentContextData,
  val apiContextData: ApiContextData,
  val componentContextData: ComponentContextData,
  val customizationContextData: CustomizationContextData?,
)
