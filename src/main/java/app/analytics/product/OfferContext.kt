package app.analytics.product

import tracking.SelfDescribing

/**
 * Context for an offer.
 *
 * @param value offer properties
 */
@JvmInline
value class OfferContext(
        val value: SelfDescribing
)
