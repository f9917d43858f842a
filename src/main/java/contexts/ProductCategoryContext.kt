package contexts

import tracking.SelfDescribing

/**
 * Context for a product category.
 *
 * @param value product category properties
 */
@JvmInline
value class ProductCategoryContext(
        val value: SelfDescribing
)
