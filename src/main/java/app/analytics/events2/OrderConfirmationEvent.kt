/*
 * Defines the order confirmation event, which builds its context list from an optional API
 * context, the order and partner contexts, and any number of payment contexts, in that order,
 * before handing it to SimpleEvent.
 */
package app.analytics.events2

import com.privomex.analytics.model.ContextApiV1_0_0
import com.privomex.analytics.model.cust.ContextOrderV1_0_1
import com.privomex.analytics.model.cust.ContextPartnerV1_0_0
import com.privomex.analytics.model.cust.ContextPaymentV1_0_1
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

internal class OrderConfirmationEvent(
    apiContext: ContextApiV1_0_0?,
    orderContext: ContextOrderV1_0_1,
    partnerContext: ContextPartnerV1_0_0,
    paymentContexts: List<ContextPaymentV1_0_1>
) : SimpleEvent(
    schema = "iglu:jet.cust/order_confirmation/jsonschema/1-0-0",
    team = Team.Orders,
    contexts = buildList {
        /**
         * A null API context is skipped, so the list then starts with the order context. For
         * example, a null API context with two payments gives four entries: order, partner,
         * payment, payment.
         */
        apiContext?.let { add(it) }
        add(orderContext)
        add(partnerContext)
        /**
         * An empty payment list adds nothing, which leaves only the order and partner contexts,
         * plus the API context if present.
         */
        addAll(paymentContexts)
    }
)
