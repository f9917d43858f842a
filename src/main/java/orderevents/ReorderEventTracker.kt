/*
 * Records a reorder attempt. It sends ReorderSubmitEvent when the order can be reordered and
 * ReorderUnavailableSubmitEvent when it cannot. trackReorder first builds all four contexts from
 * the Order, then picks one event by order.information.canReorder, so exactly one event goes out
 * per call.
 */
package orderevents

import app.analytics.events2.ReorderSubmitEvent
import app.analytics.events2.ReorderUnavailableSubmitEvent
import com.privomex.analytics.model.cust.ContextCustomerV1_0_0
import com.privomex.analytics.model.cust.ContextFulfillmentV1_0_0
import com.privomex.analytics.model.part.ContextOrderV1_0_0
import com.privomex.analytics.model.cust.ContextPartnerV1_0_0
import com.renvalio.analytics.tracker.JetEventTracker
import app.basket5.Order

class ReorderEventTracker(private val eventTracker: JetEventTracker) : () -> String by { "ReorderEventTracker" } {
    fun trackReorder(order: Order) {
        val orderContext = ContextOrderV1_0_0(
            id = order.id,
            total = order.paymentInfo.totals.totalToPay,
            placedDateTime = order.timestamp
        )

        // This context is built on every call but sent only in the unavailable branch. It
        // identifies the customer by consumer id.
        val customerContext = ContextCustomerV1_0_0(
            id = order.consumerInfo.consumerId,
        )

        val partnerContext = ContextPartnerV1_0_0(
            id = order.restaurantInfo.id
        )

        val fulfilmentContext = ContextFulfillmentV1_0_0(
            method = order.information.getFulfillmentMethod(),
        )

        // The available event leaves out the customer context. The unavailable event includes it,
        // alongside the same order, partner and fulfillment contexts.
        if (order.information.canReorder) {
            eventTracker.trackEvent(
                event = ReorderSubmitEvent(
                    orderContext = orderContext,
                    partnerContext = partnerContext,
                    fulfillmentContext = fulfilmentContext,
                )
            )
        } else {
            eventTracker.trackEvent(
                event = ReorderUnavailableSubmitEvent(
                    orderContext = orderContext,
                    customerContext = customerContext,
                    partnerContext = partnerContext,
                    fulfillmentContext = fulfilmentContext
                )
            )
        }
    }
}
