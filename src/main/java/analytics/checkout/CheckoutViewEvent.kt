/*
 * Defines the checkout view analytics event, sent under the Checkout team with the checkout_view
 * schema URI. Its context list holds the partner, basket and fulfillment contexts, followed by the
 * payment contexts.
 */
package analytics.checkout

import com.privomex.analytics.model.cust.ContextBasketV1_0_2
import com.privomex.analytics.model.cust.ContextFulfillmentV1_0_3
import com.privomex.analytics.model.cust.ContextPartnerV1_0_0
import com.privomex.analytics.model.cust.ContextPaymentV1_0_1
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * The payments are appended after the three fixed contexts: two payments give five entries, and an
 * empty list gives three.
 */
class CheckoutViewEvent(
    partnerContext: ContextPartnerV1_0_0,
    basketContext: ContextBasketV1_0_2,
    fulfillmentContext: ContextFulfillmentV1_0_3,
    paymentContext: List<ContextPaymentV1_0_1>
) : SimpleEvent(
    "iglu:jet.cust/checkout_view/jsonschema/1-0-0", Team.Checkout,
    listOf(partnerContext, basketContext, fulfillmentContext) + paymentContext
)
