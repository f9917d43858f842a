package app.analytics.product

import tracking.SelfDescribing

/**
 * Context for a product.
 *
 * @param value product properties
 */
@JvmInline
value class ProductContext(
        val value: SelfDescribing
)
