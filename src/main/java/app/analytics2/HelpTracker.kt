/*
 * Logs a SimpleV2 click_help engagement event whose label records whether the order was complete
 * at the time of the call.
 */
package app.analytics2

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent

class HelpTracker(private val eventLogger: EventLogger) {

    /**
     * The else branch covers false, so the result is only ever one of these two labels.
     */
    private fun getHelpActionLabel(isOrderComplete: Boolean) = when (isOrderComplete) {
        true -> "order_complete"
        else -> "order_in_progress"
    }

    fun trackHelpClick(isOrderComplete: Boolean) {
        val event = TrackingEvent.builder("SimpleV2")
            .addData("eventCategory", "engagement")
            .addData("eventAction", "click_help")
            .addData("eventLabel", getHelpActionLabel(isOrderComplete))
            .build()
        eventLogger.logEvent(event)
    }
}
