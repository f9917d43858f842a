/*
 * Defines the reorder unavailable submit event. It is like the reorder submit event, but it adds a
 * customer context.
 */
package app.analytics.events2

import com.privomex.analytics.model.cust.ContextCustomerV1_0_0
import com.privomex.analytics.model.cust.ContextFulfillmentV1_0_0
import com.privomex.analytics.model.part.ContextOrderV1_0_0
import com.privomex.analytics.model.cust.ContextPartnerV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

internal class ReorderUnavailableSubmitEvent(
    orderContext: ContextOrderV1_0_0,
    customerContext: ContextCustomerV1_0_0,
    partnerContext: ContextPartnerV1_0_0,
    fulfillmentContext: ContextFulfillmentV1_0_0
) : SimpleEvent(
    schema = "iglu:jet.cust.afterorder/reorderUnavailable_submit/jsonschema/1-0-0",
    team = Team.Orders
) {
    init {
        // The append order is order, customer, partner, fulfillment, so the customer context sits
        // second, between the order and partner contexts. All four are appended in init, after the
        // base constructor.
        this.contexts += listOf(
            orderContext,
            customerContext,
            partnerContext,
            fulfillmentContext
        )
    }
}
