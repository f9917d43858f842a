/*
 * Pairs basket and partner context in one immutable value compared by value.
 */
package app.snowplow2

import app.context.BasketContextData
import app.context.PartnerContextData

data class SnowplowBasketSubstitutionBannerEventData(
  val basketContextData: BasketContextData,
  val partnerContextData: PartnerContextData
)
