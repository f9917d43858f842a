/*
 * Holds optional benefit fields, all defaulting to null, as a serializable context object that
 * reports its own Iglu schema URI through SelfDescribing.
 */
package com.privomex.analytics.model.cust.rewards

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextPlusBenefitV1_0_2(
    val name: String? = null,
    val price: Double? = null,
    val status: Status? = null,
    val daysToExpiry: Double? = null,
    val urgency: String? = null,
) : SelfDescribing {
    /**
     * Each constant serializes to the lowercase string in its SerialName rather than to the
     * constant's own name.
     */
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
        "iglu:jet.cust.rewards/cx_plusBenefit/jsonschema/1-0-2"
}
