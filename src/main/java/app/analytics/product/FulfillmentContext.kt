package app.analytics.product

import tracking.SelfDescribing

/**
 * Context for a fulfillment.
 *
 * @param value fulfillment properties
 */
@JvmInline
value class FulfillmentContext(
        val value: SelfDescribing
)
