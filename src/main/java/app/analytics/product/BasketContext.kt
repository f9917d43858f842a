package app.analytics.product

import schema.SelfDescribing

/**
 * Context for a basket.
 *
 * @param value basket properties
 */
@JvmInline
value class BasketContext(
        val value: SelfDescribing
)
