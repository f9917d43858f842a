package orderevents

import app.analytics.events2.DeliveryCodeModalViewEvent
import app.analytics.events2.DeliveryCodeViewEvent
import com.privomex.analytics.model.cust.ContextCustomerV1_0_1
import com.privomex.analytics.model.cust.ContextOrderV1_0_2
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.tracker.JetEventTracker
import app.network.EmailHasher
import app.basket5.Order

class DeliveryCodeEventTracker(
    private val eventTracker: JetEventTracker
) : () -> String by { "DeliveryCodeEventTracker" } {
    fun trackDeliveryCode(
        order: Order,
        isModal: Boolean
    ) {
        // Status here is the enum constant's name in lowercase, not status.value as in the other
        // trackers.
        val orderContext = ContextOrderV1_0_2(
            id = order.id,
            total = order.paymentInfo.totals.totalToPay,
            status = order.statusInfo.status.name.lowercase(),
            placedDateTime = order.timestamp
        )

        // Only the hashed email goes into the event, never the raw address.
        val customer = ContextCustomerV1_0_1(
            email = EmailHasher.hash(order.consumerInfo.email)
        )

        // isModal only chooses the event type. Both variants carry the same customer and order
        // contexts.
        val event: SimpleEvent = if (isModal) {
            DeliveryCodeModalViewEvent(customer, orderContext)
        } else {
            DeliveryCodeViewEvent(customer, orderContext)
        }

        eventTracker.trackEvent(
            event = event
        )
    }
}
