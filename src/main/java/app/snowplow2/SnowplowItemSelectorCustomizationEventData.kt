/*
 * Groups four required context objects (partner, menu, product and customization) into one value,
 * and none of them may be null, so a caller must have all four before it can build it.
 */
package app.snowplow2

import app.context.CustomizationContextData
import app.context.MenuContextData
import app.context.PartnerContextData
import app.context.ProductContextData

data class SnowplowItemSelectorCustomizationEventData(
    val partnerContextData: PartnerContextData,
    val menuContextData: MenuContextData,
    val productContextData: ProductContextData,
    val customizationContextData: CustomizationContextData
)
