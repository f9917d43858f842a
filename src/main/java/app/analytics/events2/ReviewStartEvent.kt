/*
 * Builds the review start analytics event for the Core team from an order context and a component
 * context.
 */
package app.analytics.events2

import com.privomex.analytics.model.ContextComponentV1_0_1
import com.privomex.analytics.model.cust.ContextOrderV1_0_3
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * Always exactly two contexts, order before component, and data class equality compares both.
 */
data class ReviewStartEvent(
    private val orderContext: ContextOrderV1_0_3,
    private val componentContext: ContextComponentV1_0_1
) : SimpleEvent(
    schema = "iglu:jet.cust.afterorder/review_start/jsonschema/1-0-0",
    team = Team.Core,
    contexts = listOf(orderContext, componentContext)
) {
    /**
     * The empty companion gives companion extension functions a receiver.
     */
    companion object
}
