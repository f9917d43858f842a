package app.analytics.product

import schema.SelfDescribing

/**
 * Context for a component.
 *
 * @param value component properties
 */
@JvmInline
value class ComponentContext(
        val value: SelfDescribing
)
