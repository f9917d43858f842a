/*
 * Builds analytics events for the otpManagement screen and hands each one to the injected tracker.
 * The two select actions go through buildEvent, which wraps one payload in a SimpleEvent tagged
 * with the Retention team. The screen view is sent as a ScreenViewEvent without it. No state is
 * kept beyond the tracker, so the calls can come in any order.
 */
package app.analytics.retention

import com.privomex.analytics.model.part.aaap.ContextContentV1_0_0
import com.renvalio.analytics.snowplowtracker.context.ScreenViewEvent
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team
import com.renvalio.analytics.tracker.JetEventTracker
import tracking.SelfDescribing

class RetentionAnalytics(
    private val jetEventTracker: JetEventTracker,
) {

    /**
     * Every event built here has the Retention team and a list holding exactly the one payload
     * passed in.
     */
    private fun buildEvent(
        unstrucEventSchema: String,
        unstrucEventData: SelfDescribing
    ): SimpleEvent {
        return SimpleEvent(
            unstrucEventSchema,
            Team.Retention,
            listOf(unstrucEventData)
        )
    }

    fun trackOtpCancelled() {
        val event = buildEvent(
            unstrucEventSchema = "iglu:jet/content_select/jsonschema/1-0-0",
            unstrucEventData = ContextContentV1_0_0("otpCancel", "button")
        )
        jetEventTracker.trackEvent(event)
    }

    fun trackFaqSelected(faqSectionId: String) {
        // faqSectionId goes into the payload value unchanged, under the fixed name otpManagement.
        val event = buildEvent(
            unstrucEventSchema = "iglu:jet.cust.rewards/plusBenefitFaq_select/jsonschema/1-0-0",
            unstrucEventData = ContextContentV1_0_0(
                name = "otpManagement",
                value = faqSectionId
            )
        )
        jetEventTracker.trackEvent(event)
    }

    fun trackOtpManagementViewed() {
        val event = ScreenViewEvent(
            screenName = "otpManagement",
            team = Team.Retention
        )
        jetEventTracker.trackEvent(event)
    }

    companion object
}
