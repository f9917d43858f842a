package com.privomex.analytics.model.cust

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
public data class ContextPaymentV1_0_2(
    val selectedMethod: String? = null,
    val amount: Double? = null,
    val source: Source? = null,
) : SelfDescribing {

    @Serializable
    public enum class Source {
        @SerialName("firstParty")
        FIRSTPARTY,

        @SerialName("thirdParty")
        THIRDPARTY,
    }

    override val schema: String get() = "iglu:jet.cust/cx_payment/jsonschema/1-0-2"
}
