package app.analytics.product

import tracking.SelfDescribing

/**
 * Context for an API.
 *
 * @param value API properties
 */
@JvmInline
value class ApiContext(
        val value: SelfDescribing
)
