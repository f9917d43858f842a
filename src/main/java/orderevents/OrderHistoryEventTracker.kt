/*
 * Reports order-history interactions: a tap on a listed order through trackOrderItem, and the
 * screen view through trackBreadcrumb, labelled with the source the user came from. Each call
 * sends a single event through the JetEventTracker.
 */
package orderevents

import app.analytics.events2.OrderHistorySelectEvent
import app.analytics.events2.OrderHistoryViewEvent
import com.privomex.analytics.model.ContextComponentV1_0_1
import com.privomex.analytics.model.cust.ContextOrderV1_0_1
import com.renvalio.analytics.tracker.JetEventTracker
import com.renvalio.navigation.destinations.orders.OrderHistorySource
import app.basket5.Order

class OrderHistoryEventTracker(private val eventTracker: JetEventTracker) : () -> String by { "OrderHistoryEventTracker" } {
    // index is zero-based and position is one-based, so the first item, at index 0, is sent as
    // position 1.
    fun trackOrderItem(order: Order, index: Int) {
        eventTracker.trackEvent(
            event = OrderHistorySelectEvent(
                orderContext = ContextOrderV1_0_1(
                    id = order.id,
                    total = order.paymentInfo.totals.totalToPay,
                    status = order.statusInfo.status.value,
                    placedDateTime = order.timestamp
                ),
                componentContext = ContextComponentV1_0_1(
                    name = "orderHistoryItem",
                    type = ContextComponentV1_0_1.Type.LIST,
                    position = index + 1
                )
            )
        )
    }

    // The breadcrumb component is named by the source's value string. No order context is
    // attached.
    fun trackBreadcrumb(source: OrderHistorySource) {
        eventTracker.trackEvent(
            event = OrderHistoryViewEvent(
                componentContext = ContextComponentV1_0_1(
                    name = source.value,
                    type = ContextComponentV1_0_1.Type.BREADCRUMB
                )
            )
        )
    }
}
