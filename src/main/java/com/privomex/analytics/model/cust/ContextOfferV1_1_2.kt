package com.privomex.analytics.model.cust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextOfferV1_1_2(
    val id: String,
    val minOrderAmount: Double? = null,
    val value: Double? = null,
    val status: Status? = null,
    val name: String? = null,
    val type: Type? = null,
) : SelfDescribing {
    override val schema: String
        get() = "iglu:jet.cust/cx_offer/jsonschema/1-1-2"

    @Serializable
    enum class Status {
        @SerialName("available")
        AVAILABLE,

        @SerialName("applied")
        APPLIED,
    }

    @Serializable
    enum class Type {
        @SerialName("general_offer")
        GENERAL_OFFER,

        @SerialName("exclusive_offer")
        EXCLUSIVE_OFFER,
    }
}
