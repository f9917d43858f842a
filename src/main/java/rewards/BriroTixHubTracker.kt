/*
 * Sends analytics for the credit-upfront hub through the injected tracker, each event tagged
 * Team.LoyaltyEnablement: a screen view, a select event, and an FAQ select carrying the FAQ id.
 */
package rewards

import com.privomex.analytics.model.ContextContentV1_0_1
import com.renvalio.analytics.snowplowtracker.context.ScreenViewEvent
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import com.renvalio.analytics.tracker.JetEventTracker

class BriroTixHubTracker(private val jetEventTracker: JetEventTracker) {

    fun trackCreditUpfrontScreenView() {
        // Screen views take the bare screen name rather than an iglu schema URI.
        jetEventTracker.trackEvent(ScreenViewEvent("briroTixHubCreditUpfront", Team.LoyaltyEnablement))
    }

    fun trackCreditUpfrontSelect() {
        // Resolves to iglu:jet.cust.rewards/briroTixHubCreditUpfront_select/jsonschema/1-0-0.
        val event = RewardsEventSchema.forEvent("briroTixHubCreditUpfront_select")
        jetEventTracker.trackEvent(SimpleEvent(event, Team.LoyaltyEnablement))
    }

    fun trackFaqSelect(faqId: String) {
        val event = RewardsEventSchema.forEvent("briroTixHubCreditUpfrontFaq_select")
        // The FAQ id travels as a single link-typed context entry on the event.
        val context = ContextContentV1_0_1(type = "link", value = faqId)
        jetEventTracker.trackEvent(SimpleEvent(event, Team.LoyaltyEnablement, listOf(context)))
    }

    companion object
}
