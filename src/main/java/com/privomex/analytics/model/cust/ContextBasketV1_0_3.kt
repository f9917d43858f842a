package com.privomex.analytics.model.cust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
public data class ContextBasketV1_0_3(
    val id: String,
    val total: Double? = null,
    val deliveryFee: Double? = null,
    val serviceFee: Double? = null,
    val orderType: Type? = null,
) : SelfDescribing {

    @Serializable
    public enum class Type {
        @SerialName("single")
        SINGLE,

        @SerialName("group")
        GROUP,
    }

    override val schema: String get() = "iglu:jet.cust/cx_basket/jsonschema/1-0-3"
}
