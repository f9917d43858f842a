/*
 * Maps account form events to analytics logs. The screen-shown event becomes a Screen event. Every
 * other event goes through the inherited logSimpleEvent as either a success or a labelled failure.
 */
package accountform

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.EventValue
import com.renvalio.analytics.events.TrackingEvent

class AccountFormTracker(eventLogger: EventLogger) :
    ScreenTracker(EventValue.Screen.Name.ACCOUNT_INFO, eventLogger) {
    /**
     * This class keeps its own reference because ScreenTracker's logger is private and the Screen
     * event is logged here directly.
     */
    private val eventLogger: EventLogger

    init {
        this.eventLogger = eventLogger
    }

    /**
     * Events are matched by equality with the singleton event objects, and any value that matches
     * none of them is logged as an unknown error.
     */
    fun <T> track(event: T) {
        when (event) {
            ScreenShownEvent -> {
                val event = TrackingEvent.builder("Screen")
                    .addData("screen", EventValue.Screen.Name.ACCOUNT_INFO)
                    .build()
                eventLogger.logEvent(event)
            }

            NetworkErrorEvent -> reportFailure("network error")
            PartialSuccessEvent -> reportFailure("partial success")
            SuccessEvent -> reportSuccess()
            UnknownErrorEvent -> reportFailure("unknown error")
            else -> reportFailure("unknown error")
        }
    }

    protected fun reportFailure(label: String) {
        logSimpleEvent("account form fail", label)
    }

    protected fun reportSuccess() {
        logSimpleEvent("account form success", "Success")
    }
}
