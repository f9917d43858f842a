/*
 * Defines the chat bot select analytics event, which has a fixed Iglu schema URI and the Orders
 * team. Its four required contexts go to SimpleEvent in one fixed order: order, partner,
 * fulfillment, then component.
 */
package app.analytics.events2

import com.privomex.analytics.model.ContextComponentV1_0_1
import com.privomex.analytics.model.cust.ContextFulfillmentV1_0_0
import com.privomex.analytics.model.part.ContextOrderV1_0_0
import com.privomex.analytics.model.cust.ContextPartnerV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

internal class ChatBotSelectEvent(
    orderContext: ContextOrderV1_0_0,
    partnerContext: ContextPartnerV1_0_0,
    fulfillmentContext: ContextFulfillmentV1_0_0,
    componentContext: ContextComponentV1_0_1
) : SimpleEvent(
    schema = "iglu:jet.cust.afterorder/chatBot_select/jsonschema/1-0-0",
    team = Team.Orders,
    contexts = listOf(
        orderContext,
        partnerContext,
        fulfillmentContext,
        componentContext
    )
)
