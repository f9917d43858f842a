/*
 * Converts help-context analytic events into self-describing events and passes them to the jet
 * event tracker. A failed conversion is logged as a handled exception through kirk.
 */
package app.analytics4

import app.help.events.toSimpleEvent
import app.helpcontext.model.AnalyticEvent
import com.renvalio.analytics.tracker.JetEventTracker
import com.renvalio.kirk.Kirk
import logging.ExceptionInfo
import tracking.SelfDescribingEvent

class AnalyticsTracker(
    private val jetEventTracker: JetEventTracker,
    private val kirk: Kirk,
) {
    private fun reportError(error: Throwable) {
        kirk.logHandledException(ExceptionInfo(Exception(error)))
    }

    fun track(event: AnalyticEvent) {
        // Only the conversion is guarded, so an exception thrown by sendEvent inside onSuccess
        // escapes to the caller.
        runCatching {
            event.toSimpleEvent()
        }.onSuccess { selfDescribingEvent ->
            sendEvent(selfDescribingEvent)
        }.onFailure { error ->
            reportError(error)
        }
    }

    fun sendEvent(event: SelfDescribingEvent<*>) {
        jetEventTracker.trackEvent(event)
    }
}
