/*
 * Same fields and status values as ContextPartnerV1_0_0, but tagged with schema version 1-0-1.
 */
package com.privomex.analytics.model.part

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ContextPartnerV1_0_1(
    val id: String,
    val status: Status? = null
) : SelfDescribing {
    override val schema: String get() = "iglu:jet.part/cx_partner/jsonschema/1-0-1"

    /**
     * This Status is a separate nested enum, so its values cannot be passed where the 1-0-0 Status
     * is expected.
     */
    @Serializable
    enum class Status {
        @SerialName("open") OPEN,
        @SerialName("closed") CLOSED,
        @SerialName("pre-order") PRE_ORDER
    }
}
