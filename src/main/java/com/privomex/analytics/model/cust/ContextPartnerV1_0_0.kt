package com.privomex.analytics.model.cust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
public data class ContextPartnerV1_0_0(
    val id: String,
    val promoted: Boolean? = null,
    val minimumOrderValue: Double? = null,
    val status: Status? = null,
) : SelfDescribing {

    @Serializable
    public enum class Status {
        @SerialName("open")
        OPEN,

        @SerialName("closed")
        CLOSED,

        @SerialName("pre-order")
        PRE_ORDER,
    }

    override val schema: String get() = "iglu:jet.cust/cx_partner/jsonschema/1-0-0"
}
