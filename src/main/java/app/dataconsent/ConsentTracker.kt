/*
 * Records that the consent prompt was not displayed by logging a "Consent" tracking event whose
 * userData_consent field is "not_shown"; only the event logger is called.
 */
package app.dataconsent

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent
import com.renvalio.analytics.tracker.JetEventTracker

class ConsentTracker(private val eventLogger: EventLogger, private val jetEventTracker: JetEventTracker) {

    fun trackConsentNotShown() {
        eventLogger.logEvent(
            TrackingEvent.builder("Consent")
                .addData("userData_consent", "not_shown")
                .build()
        )
    }
}
