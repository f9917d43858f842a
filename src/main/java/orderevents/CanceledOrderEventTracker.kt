package orderevents

import app.analytics.events2.TrySomewhereElseSelectEvent
import com.privomex.analytics.model.cust.ContextFulfillmentV1_0_0
import com.privomex.analytics.model.part.ContextOrderV1_0_0
import com.privomex.analytics.model.cust.ContextPartnerV1_0_0
import com.renvalio.analytics.tracker.JetEventTracker
import app.basket5.Order

/**
 * Each tracker sends analytics events through the injected tracker, and the class can also be
 * called as a function that returns its own name.
 */
class CanceledOrderEventTracker(private val eventTracker: JetEventTracker) : () -> String by { "CanceledOrderEventTracker" } {
    // Sends one event per call. The order context carries id, gross total and timestamp but no
    // status.
    fun trackCanceledOrder(order: Order) {
        eventTracker.trackEvent(
            TrySomewhereElseSelectEvent(
                orderContext = ContextOrderV1_0_0(
                    id = order.id,
                    total = order.paymentInfo.totals.totalToPay,
                    placedDateTime = order.timestamp
                ),
                partner = ContextPartnerV1_0_0(
                    id = order.restaurantInfo.id
                ),
                fulfillment = ContextFulfillmentV1_0_0(
                    type = order.information.serviceType
                )
            )
        )
    }
}
