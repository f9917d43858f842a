package app.analytics.product

import tracking.SelfDescribing

/**
 * Context for a menu.
 *
 * @param value menu properties
 */
@JvmInline
value class MenuContext(
        val value: SelfDescribing
)
