package analytics.checkout

import com.privomex.analytics.model.ContextContentV1_0_1
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * Event sent when the user consents to the plus membership.
 */
internal data class BriroTixConsentEvent(
    private val contentContext: ContextContentV1_0_1
) : SimpleEvent(
    schema = "iglu:jet.cust.rewards/briroTix_consent/jsonschema/1-0-0",
    team = Team.Visibility,
    contexts = listOf(
        contentContext
    )
) {
    /**
     * Empty companion, so extension functions can be declared on BriroTixConsentEvent.Companion.
     */
    companion object
}
