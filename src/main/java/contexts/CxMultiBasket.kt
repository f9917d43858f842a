package contexts

import tracking.SelfDescribing

/**
 * Context for the multi-basket (active baskets) screens.
 *
 * @param value multi-basket properties
 */
@JvmInline
value class CxMultiBasket(
        val value: SelfDescribing
)
