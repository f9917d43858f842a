/*
 * Sends analytics events for the banner through the shared event tracker.
 */
package rewards.britenex

import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import com.renvalio.analytics.tracker.JetEventTracker

class BriteNexTracking(private val jetEventTracker: JetEventTracker) {

    fun trackBannerSelect() {
        // A simple event for the retention team, with schema
        // iglu:jet.cust.rewards/exclusiveOfferBannerPlusHub_select/jsonschema/1-0-0.
        jetEventTracker.trackEvent(
            SimpleEvent(
                buildIgluUri("exclusiveOfferBannerPlusHub_select"),
                Team.Retention
            )
        )
    }
}
