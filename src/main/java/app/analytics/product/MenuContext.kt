package app.analytics.product

import schema.SelfDescribing

/**
 * Context for a menu.
 *
 * @param value menu properties
 */
@JvmInline
value class MenuContext(
        val value: SelfDescribing
)
