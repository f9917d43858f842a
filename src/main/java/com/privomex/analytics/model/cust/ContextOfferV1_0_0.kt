/*
 * Serializable offer payload with a required id plus optional minimum order, value and status,
 * tagged with the 1-0-0 schema string.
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
data class ContextOfferV1_0_0(
    val id: String,
    val minOrderAmount: Double? = null,
    val value: Double? = null,
    val status: Status? = null,
) : SelfDescribing {
    override val schema: String
        get() = "iglu:jet.cust/cx_offer/jsonschema/1-0-0"

    @Serializable
    enum class Status {
        /**
         * SerialName makes each status encode as its lowercase name, and decoding expects those
         * lowercase forms.
         */
        @SerialName("available")
        AVAILABLE,

        @SerialName("applied")
        APPLIED,
    }
}
