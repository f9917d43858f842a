/*
 * Offer payload identical in fields and enum to ContextOfferV1_0_0, tagged with the 1-1-0 schema
 * string instead.
 */
package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Suppress("EnumEntryName")
/**
 * Customer offer context with an optional minimum order amount, value and status.
 */
@Serializable
data class ContextOfferV1_1_0(
    val id: String,
    val minOrderAmount: Double? = null,
    val value: Double? = null,
    val status: Status? = null,
) : SelfDescribing {
    /**
     * Only member that differs from ContextOfferV1_0_0, so both classes produce the same encoded
     * JSON for the same values.
     */
    override val schema: String
        get() = "iglu:jet.cust/cx_offer/jsonschema/1-1-0"

    @Serializable
    enum class Status {
        @SerialName("available")
        AVAILABLE,

        @SerialName("applied")
        APPLIED,
    }
}
