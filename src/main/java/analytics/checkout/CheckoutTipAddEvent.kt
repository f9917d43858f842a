/*
 * Defines the analytics event for adding a tip at checkout, sent under the Checkout team with the
 * tip_add schema URI. Its five contexts go to SimpleEvent in constructor order, so reordering the
 * parameters also reorders the context list.
 */
package analytics.checkout

import com.privomex.analytics.model.ContextComponentV1_0_1
import com.privomex.analytics.model.cust.ContextBasketV1_0_2
import com.privomex.analytics.model.cust.ContextFulfillmentV1_0_3
import com.privomex.analytics.model.cust.ContextPartnerV1_0_0
import com.privomex.analytics.model.cust.ContextTipV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

data class CheckoutTipAddEvent(
    val tipContext: ContextTipV1_0_0,
    val componentContext: ContextComponentV1_0_1,
    val fulfillmentContext: ContextFulfillmentV1_0_3,
    val basketContext: ContextBasketV1_0_2,
    val partnerContext: ContextPartnerV1_0_0
) : SimpleEvent(
    "iglu:jet.cust/tip_add/jsonschema/1-0-0",
    Team.Checkout,
    listOf(tipContext, componentContext, fulfillmentContext, basketContext, partnerContext)
) {
    /**
     * The empty companion gives other code a receiver for extension factory functions such as
     * CheckoutTipAddEvent.Companion.something.
     */
    companion object
}
