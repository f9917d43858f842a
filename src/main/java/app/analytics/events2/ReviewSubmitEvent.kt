/*
 * Builds the review submit analytics event for the Core team from an order context and the
 * submitted form field contexts.
 */
package app.analytics.events2

import com.privomex.analytics.model.ContextFormFieldV1_0_0
import com.privomex.analytics.model.cust.ContextOrderV1_0_3
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * The order context always comes first, followed by the form fields in list order. With an empty
 * list, only the order context is sent.
 */
data class ReviewSubmitEvent(
    private val orderContext: ContextOrderV1_0_3,
    private val formFieldContexts: List<ContextFormFieldV1_0_0>
) : SimpleEvent(
    schema = "iglu:jet.cust.afterorder/review_submit/jsonschema/1-0-0",
    team = Team.Core,
    contexts = listOf(orderContext) + formFieldContexts
) {
    /**
     * The empty companion gives companion extension functions a receiver.
     */
    companion object
}
