package app.analytics.product

import schema.SelfDescribing

/**
 * Context for a fulfillment.
 *
 * @param value fulfillment properties
 */
@JvmInline
value class FulfillmentContext(
        val value: SelfDescribing
)
