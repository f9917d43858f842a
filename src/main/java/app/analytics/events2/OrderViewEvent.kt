/*
 * Defines the order view event, which builds the same context list as the order confirmation event
 * and differs only in schema: an optional API context, then order, partner, and every payment
 * context.
 */
package app.analytics.events2

import com.privomex.analytics.model.ContextApiV1_0_0
import com.privomex.analytics.model.cust.ContextOrderV1_0_1
import com.privomex.analytics.model.cust.ContextPartnerV1_0_0
import com.privomex.analytics.model.cust.ContextPaymentV1_0_1
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

internal class OrderViewEvent(
    apiContext: ContextApiV1_0_0?,
    orderContext: ContextOrderV1_0_1,
    partnerContext: ContextPartnerV1_0_0,
    paymentContexts: List<ContextPaymentV1_0_1>
) : SimpleEvent(
    schema = "iglu:jet.cust/order_view/jsonschema/1-0-0",
    team = Team.Orders,
    contexts = buildList {
        /**
         * The API context is added only when it is non-null. With a null API context and no
         * payments, the list is just order then partner.
         */
        apiContext?.let { add(it) }
        add(orderContext)
        add(partnerContext)
        addAll(paymentContexts)
    }
)
