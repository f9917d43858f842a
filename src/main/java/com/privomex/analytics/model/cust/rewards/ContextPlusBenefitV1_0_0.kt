package com.privomex.analytics.model.cust.rewards

import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextPlusBenefitV1_0_0(
    val id: String? = null,
    val price: Double? = null,
) : SelfDescribing {
    override val schema: String get() =
        "iglu:jet.cust.rewards/cx_plusBenefit/jsonschema/1-0-0"
}
