/*
 * Serializable context holding an optional review rating, overall rating and quantity, each null
 * unless set.
 */
package com.privomex.analytics.model.part.personalisation

import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
public data class ContextRatingV1_0_0(
    val reviewRating: Double? = null,
    val overallRating: Double? = null,
    val quantity: Int? = null
) : SelfDescribing {
    /**
     * Computed with no backing field, so kotlinx.serialization leaves it out of the encoded data.
     */
    override val schema: String get() {
        return "iglu:jet.part.personalisation/cx_rating/jsonschema/1-0-0"
    }
}
