package app.analytics.product

import tracking.SelfDescribing

/**
 * Context for a partner.
 *
 * @param value partner properties
 */
@JvmInline
value class PartnerContext(
        val value: SelfDescribing
)
