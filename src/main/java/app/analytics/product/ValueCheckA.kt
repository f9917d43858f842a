package app.analytics.product

import schema.SelfDescribing

/**
 * Inline wrapper around a self-describing value.
 *
 * @param value wrapped properties
 */
@JvmInline
value class ValueCheckA(
        val value: SelfDescribing
)
