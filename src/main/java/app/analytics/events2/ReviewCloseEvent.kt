/*
 * Defines the review close event, which has a single order context and the Core team. Data class
 * equality depends only on that context.
 */
package app.analytics.events2

import com.privomex.analytics.model.cust.ContextOrderV1_0_3
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

internal data class ReviewCloseEvent(
    private val orderContext: ContextOrderV1_0_3,
) : SimpleEvent(
    schema = "iglu:jet.cust.afterorder/review_close/jsonschema/1-0-0",
    team = Team.Core,
    contexts = listOf(orderContext)
) {
    /**
     * This companion is empty and exists only as a target for companion extension functions.
     */
    companion object
}
