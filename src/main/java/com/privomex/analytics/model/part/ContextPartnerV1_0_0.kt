/*
 * Serializable partner context with a required id and an optional status limited to three values,
 * tagged with the 1-0-0 schema URI.
 */
package com.privomex.analytics.model.part

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextPartnerV1_0_0(
    val id: String,
    val status: Status? = null
) : SelfDescribing {
    override val schema: String get() = "iglu:jet.part/cx_partner/jsonschema/1-0-0"

    @Serializable
    enum class Status {
        /**
         * Each constant is written as its SerialName text, so PRE_ORDER becomes "pre-order" in the
         * output.
         */
        @SerialName("open") OPEN,
        @SerialName("closed") CLOSED,
        @SerialName("pre-order") PRE_ORDER
    }
}
