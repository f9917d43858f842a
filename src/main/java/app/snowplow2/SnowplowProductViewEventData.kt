/*
 * Holds nine context values: six are required, while basket, offer and BranoTix context are
 * nullable and may be absent.
 */
package app.snowplow2

import app.context.ApiContextData
import app.context.BasketContextData
import app.context.ComponentContextData
import app.context.FulfillmentContextData
import app.context.MenuContextData
import app.context.OfferContextData
import app.context.PartnerContextData
import app.context.ProductContextData
import app.context.BranoTixContextData

/**
 * The nullable fields have no default values, so each caller must still pass them, explicitly as
 * null when absent.
 */
data class SnowplowProductViewEventData(
  val partnerContextData: PartnerContextData,
  val menuContextData: MenuContextData,
  val fulfillmentContextData: FulfillmentContextData,
  val apiContextData: ApiContextData,
  val productContextData: ProductContextData,
  val basketContextData: BasketContextData?,
  val componentContextData: ComponentContextData,
  val offerContextData: OfferContextData?,
  val branoTixContextData: BranoTixContextData?
)
