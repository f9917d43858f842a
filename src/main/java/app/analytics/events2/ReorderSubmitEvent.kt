/*
 * Defines the reorder submit event, which uses the part order context version. The order, partner
 * and fulfillment contexts are appended in init, not passed to the base constructor.
 */
package app.analytics.events2

import com.privomex.analytics.model.cust.ContextFulfillmentV1_0_0
import com.privomex.analytics.model.part.ContextOrderV1_0_0
import com.privomex.analytics.model.cust.ContextPartnerV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

internal class ReorderSubmitEvent(
    orderContext: ContextOrderV1_0_0,
    partnerContext: ContextPartnerV1_0_0,
    fulfillmentContext: ContextFulfillmentV1_0_0
) : SimpleEvent(
    schema = "iglu:jet.cust.afterorder/reorder_submit/jsonschema/1-0-0",
    team = Team.Orders
) {
    init {
        // The contexts are appended in this order, after SimpleEvent has finished construction.
        this.contexts += listOf(
            orderContext,
            partnerContext,
            fulfillmentContext
        )
    }
}
