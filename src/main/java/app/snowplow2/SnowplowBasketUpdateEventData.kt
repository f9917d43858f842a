/*
 * Groups the context objects for one basket update into a single value; as a data class it
 * compares, hashes and copies over all nine properties.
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
import app.context.BranoTixContextData

/**
 * Entries of productContextDataList and customizationContextData may be null, so readers must
 * check both before use.
 */
data class SnowplowBasketUpdateEventData(
    val partnerContextData: PartnerContextData,
    val menuContextData: MenuContextData,
    val productContextDataList: List<ProductContextData?>,
    val basketContextData: BasketContextData,
    val fulfillmentContextData: FulfillmentContextData,
    val apiContextDataList: List<ApiContextData>,
    val componentContextData: ComponentContextData,
    val customizationContextData: CustomizationContextData?,
    val branoTixContextData: BranoTixContextData
)
