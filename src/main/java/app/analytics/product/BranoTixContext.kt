package app.analytics.product

import tracking.SelfDescribing

/**
 * Context for retail media.
 *
 * @param value retail media properties
 */
@JvmInline
value class BranoTixContext(
        val value: SelfDescribing
)
