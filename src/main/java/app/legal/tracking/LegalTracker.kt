package app.legal.tracking

import app.legal.webview.LegalContent
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent

/**
 * Logs the screen view of the legal document that a legal page shows.
 */
class LegalTracker(private val eventLogger: EventLogger) {
    fun trackStrategy(strategy: LegalContent) {
        eventLogger.logEvent(
            TrackingEvent.builder("Screen")
                .addData("screen", strategy.getScreenName())
                .build(),
        )
    }
}
