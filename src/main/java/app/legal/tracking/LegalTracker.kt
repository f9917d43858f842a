package app.legal.tracking

import app.legal.webview.LegalContent
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent

/**
 * Logs the legal screens' views: the legal list's screen view, a click on one of its items (the
 * acknowledgements item also logs its own click), and the screen view of the legal document that a
 * legal page shows.
 */
class LegalTracker(private val eventLogger: EventLogger) {
    fun onScreenShown() {
        eventLogger.logEvent(TrackingEvent.builder("Screen").addData("screen", "legal").build())
    }

    fun trackItemClicked() {
        eventLogger.logEvent(TrackingEvent.builder("Click").addData("screen", "legal").addData("item", "legal_item").build())
    }

    fun trackAcknowledgementsClicked() {
        eventLogger.logEvent(TrackingEvent.builder("Click").addData("screen", "legal").addData("item", "acknowledgements").build())
    }

    fun trackStrategy(strategy: LegalContent) {
        eventLogger.logEvent(
            TrackingEvent.builder("Screen")
                .addData("screen", strategy.getScreenName())
                .build(),
        )
    }
}
