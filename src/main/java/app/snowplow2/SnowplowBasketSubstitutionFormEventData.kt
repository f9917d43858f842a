/*
 * Holds partner context together with a list of form field contexts, which may be empty.
 */
package app.snowplow2

import app.context.FormFieldContextData
import app.context.PartnerContextData

data class SnowplowBasketSubstitutionFormEventData(
  val partnerContextData: PartnerContextData,
  val formFieldContextData: List<FormFieldContextData>
)
