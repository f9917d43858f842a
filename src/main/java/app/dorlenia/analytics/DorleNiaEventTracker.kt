package app.dorlenia.analytics

import com.privomex.analytics.model.ContextComponentV1_0_1
import com.privomex.analytics.model.cust.ContextCustomerV1_0_1
import com.privomex.analytics.model.part.ContextOrderV1_0_0
import com.renvalio.analytics.tracker.JetEventTracker
import dorlenia.analytics.DorleNiaErrorEvent
import dorlenia.analytics.DorleNiaImpressionEvent
import dorlenia.analytics.DorleNiaSelectEvent
import dorlenia.analytics.DorleNiaViewEvent
import app.network.EmailHasher
import tracking.SelfDescribingEvent

/**
 * Handler for creating and tracking all Courier Chat events.
 * This class encapsulates the logic for building event contexts and sending events
 * to the JetEvent tracker.
 */
class DorleNiaEventTracker(
    private val eventTracker: JetEventTracker
) {

    /** Hashes a customer email for analytics tracking. */
    fun hashEmail(customerEmail: String?): String = EmailHasher.hash(customerEmail)

    /** Tracks a courier chat impression event. */
    fun trackDorleNiaImpression(
        orderId: String,
        orderTotalToPay: Double,
        orderTimestamp: String,
        emailHash: String?
    ) = track(
        DorleNiaImpressionEvent(
            buildOrderContext(orderId, orderTotalToPay, orderTimestamp),
            ContextCustomerV1_0_1(null, emailHash),
            buildComponentContext("dorleNia_impression")
        )
    )

    /** Tracks a courier chat view event. */
    fun trackDorleNiaView(
        orderId: String,
        orderTotalToPay: Double,
        orderTimestamp: String,
        emailHash: String?
    ) = track(
        DorleNiaViewEvent(
            buildOrderContext(orderId, orderTotalToPay, orderTimestamp),
            ContextCustomerV1_0_1(null, emailHash),
            buildComponentContext("dorleNia_view")
        )
    )

    /** Tracks a courier chat select event. */
    fun trackDorleNiaSelect(
        orderId: String,
        orderTotalToPay: Double,
        orderTimestamp: String,
        customerEmail: String?
    ) = track(
        DorleNiaSelectEvent(
            buildOrderContext(orderId, orderTotalToPay, orderTimestamp),
            buildCustomerContext(customerEmail),
            buildComponentContext("dorleNia_select")
        )
    )

    /** Tracks a courier chat error event. */
    fun trackDorleNiaError(
        orderId: String,
        orderTotalToPay: Double,
        orderTimestamp: String,
        customerEmail: String?
    ) = track(
        DorleNiaErrorEvent(
            buildOrderContext(orderId, orderTotalToPay, orderTimestamp),
            buildCustomerContext(customerEmail),
            buildComponentContext("dorleNia_error")
        )
    )

    /**
     * Builds component context for the event.
     */
    private fun buildComponentContext(id: String): ContextComponentV1_0_1 {
        // Every courier chat event is tagged as a BUTTON component, and only the id string differs
        // between impression, view, select and error. The last two slots are always null.
        return ContextComponentV1_0_1(
            id,
            ContextComponentV1_0_1.Type.BUTTON,
            null,
            null
        )
    }

    /**
     * Builds customer context from the email address.
     */
    private fun buildCustomerContext(customerEmail: String?): ContextCustomerV1_0_1 {
        // The raw email never enters the context; only the EmailHasher result fills the second
        // slot, and the first is always null. Impression and view take a value that is already
        // hashed, so callers must not pass a raw email to them.
        return ContextCustomerV1_0_1(
            null,
            EmailHasher.hash(customerEmail)
        )
    }

    /**
     * Builds order context from order details.
     */
    private fun buildOrderContext(
        orderId: String,
        orderTotalToPay: Double,
        orderTimestamp: String
    ): ContextOrderV1_0_0 {
        // Order id, total and timestamp pass through unchanged, and the third slot is always null.
        return ContextOrderV1_0_0(
            orderId,
            orderTotalToPay,
            null,
            orderTimestamp
        )
    }

    /**
     * Tracks an event through the JetEvent tracker.
     */
    private fun track(event: SelfDescribingEvent<*>) {
        // Every event from this class leaves through this single call.
        eventTracker.trackEvent(event)
    }

    companion object
}
