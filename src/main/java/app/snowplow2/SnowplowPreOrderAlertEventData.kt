/*
 * Groups menu, partner and fulfillment context with a component name; all four are required and
 * take part in equals.
 */
package app.snowplow2

import app.analytics.component.ComponentName
import app.context.FulfillmentContextData
import app.context.MenuContextData
import app.context.PartnerContextData

data class SnowplowPreOrderAlertEventData(
  val menuContextData: MenuContextData,
  val partnerContextData: PartnerContextData,
  val fulfillmentContextData: FulfillmentContextData,
  val componentName: ComponentName
)
