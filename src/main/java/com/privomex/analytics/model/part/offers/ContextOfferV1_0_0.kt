/*
 * Describes an offer by type and id, both optional and null by default.
 */
package com.privomex.analytics.model.part.offers

import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextOfferV1_0_0(
    val type: String? = null,
    val id: String? = null
) : SelfDescribing {
    /**
     * The getter returns the same Iglu URI on every read.
     */
    override val schema: String get() = "iglu:jet.part.offers/cx_offer/jsonschema/1-0-0"
}
