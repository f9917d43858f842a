package orderevents

import app.analytics.events2.ShareOrderSelectEvent
import com.privomex.analytics.model.ContextComponentV1_0_1
import com.privomex.analytics.model.cust.ContextFulfillmentV1_0_0
import com.privomex.analytics.model.cust.ContextOrderV1_0_3
import com.privomex.analytics.model.cust.ContextPartnerV1_0_0
import com.renvalio.analytics.tracker.JetEventTracker
import app.basket5.Order

class ShareOrderEventTracker(private val jetEventTracker: JetEventTracker) : () -> String by { "ShareOrderEventTracker" } {
    // The component carries a location only, with no type. The order uses ContextOrderV1_0_3, with
    // status taken from status.value.
    fun trackShareOrder(order: Order) {
        jetEventTracker.trackEvent(
            event = ShareOrderSelectEvent(
                orderContext = ContextOrderV1_0_3(
                    id = order.id,
                    status = order.statusInfo.status.value,
                    placedDateTime = order.timestamp,
                    total = order.paymentInfo.totals.totalToPay
                ),
                partner = ContextPartnerV1_0_0(
                    id = order.restaurantInfo.id
                ),
                fulfillment = ContextFulfillmentV1_0_0(
                    type = order.information.serviceType
                ),
                componentContext = ContextComponentV1_0_1(
                    name = "afterOrder"
                )
            )
        )
    }
}
