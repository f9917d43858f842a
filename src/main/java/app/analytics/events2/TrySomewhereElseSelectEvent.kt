/*
 * Builds the try somewhere else select analytics event for the Orders team. It adds its order,
 * partner and fulfillment contexts after the superclass is built, not through its constructor.
 */
package app.analytics.events2

import com.privomex.analytics.model.cust.ContextFulfillmentV1_0_0
import com.privomex.analytics.model.part.ContextOrderV1_0_0
import com.privomex.analytics.model.cust.ContextPartnerV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

class TrySomewhereElseSelectEvent(
    orderContext: ContextOrderV1_0_0,
    partnerContext: ContextPartnerV1_0_0,
    fulfillmentContext: ContextFulfillmentV1_0_0
) : SimpleEvent(
    schema = "iglu:jet.cust.afterorder/trySomewhereElse_select/jsonschema/1-0-0",
    team = Team.Orders
) {
    /**
     * This runs after the SimpleEvent constructor, so contexts already holds whatever that
     * constructor set.
     */
    init {
        // plus returns a new list that is assigned back. Existing contexts stay first, with order,
        // partner and fulfillment appended after them.
        contexts = contexts.plus(
            listOf(
                orderContext,
                partnerContext,
                fulfillmentContext
            )
        )
    }
}
