package app.analytics.product

import tracking.SelfDescribing

/**
 * Context for a component.
 *
 * @param value component properties
 */
@JvmInline
value class ComponentContext(
        val value: SelfDescribing
)
