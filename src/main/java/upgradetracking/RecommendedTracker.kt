package upgradetracking

import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.events.TrackingEvent

/**
 * Logs the recommended update prompt: shown, the update tapped, declined.
 */
class RecommendedTracker(private val eventLogger: EventLogger) {
    fun trackShown() = track("shown")

    fun trackUpgrade() = track("click_update")

    fun trackCancel() = track("click_cancel")

    private fun track(label: String) {
        eventLogger.logEvent(
            TrackingEvent.builder("SimpleV2")
                .addData("screen", "recommended_upgrade")
                .addData("eventCategory", "engagement")
                .addData("eventAction", "recommended_upgrade")
                .addData("eventLabel", label)
                .build(),
        )
    }
}
