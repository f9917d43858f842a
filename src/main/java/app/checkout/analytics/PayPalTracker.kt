/*
 * Declares the PayPal form tracking calls and a default helper. The helper builds an event of the
 * given type, fills it through the block, and logs it with the event logger.
 */
package app.checkout.analytics

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent

interface PayPalTracker {

    val eventLogger: EventLogger

    fun trackCancel()
    fun trackSubmit()
    fun trackError(error: String)

    fun buildAndLogEvent(type: String, block: TrackingEvent.Builder.() -> Unit) {
        eventLogger.logEvent(TrackingEvent.builder(type).apply(block).build())
    }
}
