package app.analytics.product

import schema.SelfDescribing

/**
 * Context for a product.
 *
 * @param value product properties
 */
@JvmInline
value class ProductContext(
        val value: SelfDescribing
)
