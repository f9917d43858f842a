package upgradetracking

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent

/**
 * Logs the forced update prompt: shown, the update tapped, the website tapped.
 */
class ForcedTracker(private val eventLogger: EventLogger) {
    fun trackShown() = track("shown")

    fun trackUpgrade() = track("click_update")

    fun trackWebsite() = track("click_website")

    private fun track(label: String) {
        eventLogger.logEvent(
            TrackingEvent.builder("SimpleV2")
                .addData("screen", "forced_upgrade")
                .addData("eventCategory", "engagement")
                .addData("eventAction", "forced_upgrade")
                .addData("eventLabel", label)
                .build(),
        )
    }
}
