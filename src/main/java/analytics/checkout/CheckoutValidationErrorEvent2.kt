/*
 * Defines the analytics event for a failed checkout validation, sent under the Checkout team with
 * the checkoutValidation_error schema URI and the API, error, partner, basket and fulfillment
 * contexts.
 */
package analytics.checkout

import com.privomex.analytics.model.ContextApiV1_0_0
import com.privomex.analytics.model.ContextErrorV1_0_0
import com.privomex.analytics.model.cust.ContextBasketV1_0_2
import com.privomex.analytics.model.cust.ContextFulfillmentV1_0_3
import com.privomex.analytics.model.cust.ContextPartnerV1_0_0
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import com.renvalio.analytics.snowplowtracker.context.Team

/**
 * The parameters are not stored as properties, and listOfNotNull drops a null apiContext, so the
 * list has four entries without it and five with it.
 */
class CheckoutValidationErrorEvent2(
    apiContext: ContextApiV1_0_0?,
    errorContext: ContextErrorV1_0_0,
    partnerContext: ContextPartnerV1_0_0,
    basketContext: ContextBasketV1_0_2,
    fulfillmentContext: ContextFulfillmentV1_0_3
) : SimpleEvent(
    "iglu:jet.cust/checkoutValidation_error/jsonschema/1-0-0", Team.Checkout,
    listOfNotNull(apiContext, errorContext, partnerContext, basketContext, fulfillmentContext)
)
