package com.privomex.analytics.model.cust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextOfferV1_1_1(
    val id: String,
    val minOrderAmount: Double? = null,
    val value: Double? = null,
    val status: Status? = null,
    val name: String? = null,
) : SelfDescribing {
    override val schema: String
        get() = "iglu:jet.cust/cx_offer/jsonschema/1-1-1"

    @Serializable
    enum class Status {
        @SerialName("available")
        AVAILABLE,

        @SerialName("applied")
        APPLIED,
    }
}
