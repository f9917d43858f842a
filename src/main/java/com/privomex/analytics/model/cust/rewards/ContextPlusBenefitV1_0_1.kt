package com.privomex.analytics.model.cust.rewards

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextPlusBenefitV1_0_1(
    val id: String? = null,
    val price: Double? = null,
    val status: Status? = null,
    val amount: Double? = null,
    val code: String? = null,
) : SelfDescribing {
    @Serializable
    enum class Status {
        @SerialName("purchase")
        PURCHASE,

        @SerialName("active")
        ACTIVE,

        @SerialName("reactivate")
        REACTIVATE,
    }

    override val schema: String get() =
        "iglu:jet.cust.rewards/cx_plusBenefit/jsonschema/1-0-1"
}
