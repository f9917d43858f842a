package locateme

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import com.renvalio.analytics.tracker.JetEventTracker

/**
 * Tracks the locate-me permission dialog: a cancel means the user turned down location access.
 */
class LocateMeDialogTracker(
    private val tracker: JetEventTracker,
) {
    fun onCancelClicked() {
        tracker.trackEvent(
            SimpleEvent(
                schema = "iglu:jet.cust.location/locateMeDialog_cancel/jsonschema/1-0-0",
                team = Team.Location,
            ),
        )
    }
}
