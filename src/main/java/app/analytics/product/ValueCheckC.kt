package app.analytics.product

import tracking.SelfDescribing

/**
 * Inline wrapper around a self-describing value.
 *
 * @param value wrapped properties
 */
@JvmInline
value class ValueCheckC(
        val value: SelfDescribing
)
