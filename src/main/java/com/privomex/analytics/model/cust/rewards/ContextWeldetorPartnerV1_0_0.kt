package com.privomex.analytics.model.cust.rewards

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextWeldetorPartnerV1_0_0(
    val id: String,
    val status: StampStatus? = null,
) : SelfDescribing {
    @Serializable
    enum class StampStatus {
        @SerialName("0_stamp")
        _0_STAMP,

        @SerialName("1_stamp")
        _1_STAMP,

        @SerialName("2_stamp")
        _2_STAMP,

        @SerialName("3_stamp")
        _3_STAMP,

        @SerialName("4_stamp")
        _4_STAMP,

        @SerialName("5_stamp")
        _5_STAMP,

        @SerialName("discount_active")
        DISCOUNT_ACTIVE,
    }

    override val schema: String get() = "iglu:jet.cust.rewards/cx_weldetorPartner/jsonschema/1-0-0"
}
