/*
 * Builds the checkout validation error event from five required contexts (error, component,
 * partner, basket and fulfillment), passed in that order to a Checkout-team SimpleEvent under the
 * jet.cust vendor rather than jet.cust.checkout.
 */
package analytics.checkout

import com.privomex.analytics.model.ContextComponentV1_0_1
import com.privomex.analytics.model.ContextErrorV1_0_0
import com.privomex.analytics.model.cust.ContextBasketV1_0_2
import com.privomex.analytics.model.cust.ContextFulfillmentV1_0_3
import com.privomex.analytics.model.cust.ContextPartnerV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * This is a plain class whose parameters are not stored as properties. Unlike the data-class
 * events, it gets no generated equals, hashCode or copy, and it declares no companion object.
 */
class CheckoutValidationErrorEvent(
    errorContext: ContextErrorV1_0_0,
    componentContext: ContextComponentV1_0_1,
    partnerContext: ContextPartnerV1_0_0,
    basketContext: ContextBasketV1_0_2,
    fulfillmentContext: ContextFulfillmentV1_0_3
) : SimpleEvent(
    schema = "iglu:jet.cust/checkoutValidation_error/jsonschema/1-0-0",
    team = Team.Checkout,
    contexts = listOf(
        errorContext,
        componentContext,
        partnerContext,
        basketContext,
        fulfillmentContext
    )
)
