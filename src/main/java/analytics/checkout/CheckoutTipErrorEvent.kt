/*
 * Defines the tip error analytics event, sent under the Checkout team with the tip_error schema
 * URI. Six contexts are passed on, error first, in the same order as the constructor parameters.
 */
package analytics.checkout

import com.privomex.analytics.model.ContextComponentV1_0_1
import com.privomex.analytics.model.ContextErrorV1_0_0
import com.privomex.analytics.model.cust.ContextBasketV1_0_2
import com.privomex.analytics.model.cust.ContextFulfillmentV1_0_3
import com.privomex.analytics.model.cust.ContextPartnerV1_0_0
import com.privomex.analytics.model.cust.ContextTipV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * Because this is a data class, two events with equal contexts compare equal, and copy can swap
 * only the error context while keeping the other five.
 */
data class CheckoutTipErrorEvent(
    val errorContext: ContextErrorV1_0_0,
    val componentContext: ContextComponentV1_0_1,
    val tipContext: ContextTipV1_0_0,
    val fulfillmentContext: ContextFulfillmentV1_0_3,
    val basketContext: ContextBasketV1_0_2,
    val partnerContext: ContextPartnerV1_0_0
) : SimpleEvent(
    "iglu:jet.cust/tip_error/jsonschema/1-0-0",
    Team.Checkout,
    listOf(errorContext, componentContext, tipContext, fulfillmentContext, basketContext, partnerContext)
) {
    companion object
}
