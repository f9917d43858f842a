package app.analytics.product

import tracking.SelfDescribing

/**
 * Context for a basket.
 *
 * @param value basket properties
 */
@JvmInline
value class BasketContext(
        val value: SelfDescribing
)
