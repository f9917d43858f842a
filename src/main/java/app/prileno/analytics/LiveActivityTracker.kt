/*
 * Turns live activity interactions into analytics events: each method builds one event for the
 * given order id and passes it straight to the injected JetEventTracker, with no shared state or
 * required call order.
 */
package app.prileno.analytics

import com.renvalio.analytics.tracker.JetEventTracker

class LiveActivityTracker(
    private val jetEventTracker: JetEventTracker,
) {
    fun trackChatRedirect(orderId: String) {
        jetEventTracker.trackEvent(ChatRedirectEvent(orderId))
    }

    fun trackDismiss(
        durationMs: Int?,
        orderId: String,
    ) {
        jetEventTracker.trackEvent(DismissEvent(durationMs, orderId))
    }

    fun trackOrderDetailsRedirect(orderId: String) {
        jetEventTracker.trackEvent(OrderDetailsRedirectEvent(orderId))
    }

    fun trackView(orderId: String) {
        jetEventTracker.trackEvent(ViewEvent(orderId))
    }

    /**
     * Sends the event whose schema name is prileNo_completed.
     */
    fun trackSuccess(orderId: String) {
        jetEventTracker.trackEvent(SuccessEvent(orderId))
    }
}
