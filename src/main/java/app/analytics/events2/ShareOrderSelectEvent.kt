/*
 * Builds the share order select analytics event for the Core team from order, partner, fulfillment
 * and component contexts.
 */
package app.analytics.events2

import com.privomex.analytics.model.ContextComponentV1_0_1
import com.privomex.analytics.model.cust.ContextFulfillmentV1_0_0
import com.privomex.analytics.model.cust.ContextOrderV1_0_3
import com.privomex.analytics.model.cust.ContextPartnerV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * Every instance carries exactly these four non-null contexts in this order. Being a data class,
 * two events built from equal contexts compare equal and share a hash code.
 */
data class ShareOrderSelectEvent(
    private val orderContext: ContextOrderV1_0_3,
    private val partnerContext: ContextPartnerV1_0_0,
    private val fulfillmentContext: ContextFulfillmentV1_0_0,
    private val componentContext: ContextComponentV1_0_1
) : SimpleEvent(
    schema = "iglu:jet.cust.afterorder/shareOrder_select/jsonschema/1-0-0",
    team = Team.Core,
    contexts = listOf(
        orderContext, partnerContext, fulfillmentContext, componentContext
    )
) {
    /**
     * The empty companion gives companion extension functions a receiver.
     */
    companion object
}
