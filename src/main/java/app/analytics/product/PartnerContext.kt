package app.analytics.product

import schema.SelfDescribing

/**
 * Context for a partner.
 *
 * @param value partner properties
 */
@JvmInline
value class PartnerContext(
        val value: SelfDescribing
)
