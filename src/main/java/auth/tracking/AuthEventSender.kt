/*
 * Builds a tracking event from the DSL, hands it to the EventLogger, then writes it to the verbose
 * debug log in formatted form.
 */
package auth.tracking

import app.logging3.CrashLogger
import app.logging3.DebugLog
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent

object AuthEventSender {

    /**
     * Uses AuthEventLogger's class name, so these debug lines appear under that tag.
     */
    private fun createTag(): String = AuthEventLogger::class.java.simpleName

    fun send(builder: AnalyticsEventDsl, logger: EventLogger, crashLogger: CrashLogger) {
        sendAndLog(builder, logger, crashLogger)
    }

    private fun sendAndLog(builder: AnalyticsEventDsl, logger: EventLogger, crashLogger: CrashLogger) {
        val event: TrackingEvent = builder.build()
        logger.logEvent(event)
        DebugLog.logVerbose(createTag(), TrackingEventFormatter.formatEvent(event, crashLogger))
    }
}
