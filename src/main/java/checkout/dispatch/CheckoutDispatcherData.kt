/*
 * Tells whether dispatcher data describes a delivery order by comparing its service type.
 */
package checkout.dispatch

import app.order.fulfillment.FulfillmentType

fun DispatcherData.isDelivery(): Boolean = this.serviceType == FulfillmentType.DELIVERY
