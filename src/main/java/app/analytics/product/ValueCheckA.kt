package app.analytics.product

import tracking.SelfDescribing

/**
 * Inline wrapper around a self-describing value.
 *
 * @param value wrapped properties
 */
@JvmInline
value class ValueCheckA(
        val value: SelfDescribing
)
