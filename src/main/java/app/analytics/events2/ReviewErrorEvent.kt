/*
 * Defines the review error event, which passes order and then error context to SimpleEvent under
 * the Core team. Data class equality compares both contexts.
 */
package app.analytics.events2

import com.privomex.analytics.model.ContextErrorV1_0_0
import com.privomex.analytics.model.cust.ContextOrderV1_0_3
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

internal data class ReviewErrorEvent(
    private val orderContext: ContextOrderV1_0_3,
    private val errorContext: ContextErrorV1_0_0,
) : SimpleEvent(
    schema = "iglu:jet.cust.afterorder/review_error/jsonschema/1-0-0",
    team = Team.Core,
    contexts = listOf(
        orderContext,
        errorContext
    )
) {
    /**
     * This companion is empty and exists only as a target for companion extension functions.
     */
    companion object
}
