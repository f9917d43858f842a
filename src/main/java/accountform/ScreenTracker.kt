/*
 * Base class for screen trackers. It binds a screen name and a logger once, so subclasses log
 * Simple events by passing only an action and a label.
 */
package accountform

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent

abstract class ScreenTracker(screenName: String, eventLogger: EventLogger) {
    private val screenName: String
    private val eventLogger: EventLogger

    init {
        this.screenName = screenName
        this.eventLogger = eventLogger
    }

    /**
     * Each call builds and logs exactly one Simple event, with screen, eventAction and eventExtra
     * filling its data.
     */
    protected fun logSimpleEvent(action: String, label: String) {
        val simpleEvent = TrackingEvent.builder("Simple")
            .addData("screen", screenName)
            .addData("eventAction", action)
            .addData("eventExtra", label)
            .build()
        eventLogger.logEvent(simpleEvent)
    }
}
