/*
 * Builds the content-select tracking event for the Visibility team under a fixed iglu schema. It
 * carries exactly one context, the content context it was given.
 */
package analytics.checkout

import com.privomex.analytics.model.part.aaap.ContextContentV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

data class DeliveryOptionsContentSelect(
    private val contentContext: ContextContentV1_0_0,
) : SimpleEvent(
    schema = "iglu:jet/content_select/jsonschema/1-0-0",
    team = Team.Visibility,
    contexts = listOf(
        contentContext
    ),
) {
    companion object
}
