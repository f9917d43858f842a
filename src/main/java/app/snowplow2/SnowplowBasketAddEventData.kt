package app.snowplow2

import app.context.ApiContextData
import app.context.BasketContextData
import app.context.BranoTixContextData
import app.context.ComponentContextData
import app.context.CustomizationContextData
import app.context.FulfillmentContextData
import app.context.MenuContextData
import app.context.OfferContextData
import app.context.PartnerContextData
import app.context.ProductContextData

/**
 * Data of the basket add event: the basket update's contexts plus the offer context of the added
 * item, null when the item has no offer.
 */
data class SnowplowBasketAddEventData(
    val partnerContextData: PartnerContextData,
    val menuContextData: MenuContextData,
    val productContextDataList: List<ProductContextData?>,
    val basketContextData: BasketContextData,
    val fulfillmentContextData: FulfillmentContextData,
    val apiContextDataList: List<ApiContextData>,
    val componentContextData: ComponentContextData,
    val customizationContextData: CustomizationContextData?,
    val branoTixContextData: BranoTixContextData,
    val offerContextData: OfferContextData?
)
