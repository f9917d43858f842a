/*
 * Combines menu, partner, product category and API context into one value; equality and hashing
 * cover all four fields.
 */
package app.snowplow2

import app.context.ApiContextData
import app.context.MenuContextData
import app.context.PartnerContextData
import app.context.ProductCategoryContextData

data class SnowplowProductCategorySelectEventData(
  val menuContextData: MenuContextData,
  val partnerContextData: PartnerContextData,
  val productCategoryContextData: ProductCategoryContextData,
  val apiContextData: ApiContextData,
)
