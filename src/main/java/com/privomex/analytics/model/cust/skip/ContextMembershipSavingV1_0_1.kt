/*
 * Serializable context payload for version 1-0-1 of the membership saving schema. It matches the
 * 1-0-0 class except for the schema string and one extra interval constant.
 */
package com.privomex.analytics.model.cust.skip

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ContextMembershipSavingV1_0_1(
    private val amount: Double,
    private val interval: Interval? = null
) : SelfDescribing {
    @Serializable
    enum class Interval {
        @SerialName("last 30 days")
        LAST_30_DAYS,

        @SerialName("lifetime")
        LIFETIME,

        /**
         * Serialized as the text "null", but it is still a real value. An interval of NULL is not
         * equal to a missing (Kotlin null) interval, and the two hash differently.
         */
        @SerialName("null")
        NULL
    }

    override val schema: String
        get() = "iglu:jet.cust.skip/cx_membershipSaving/jsonschema/1-0-1"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContextMembershipSavingV1_0_1) return false

        // Total ordering comparison, so NaN equals NaN and 0.0 differs from -0.0
        if (amount.compareTo(other.amount) != 0) return false
        if (interval != other.interval) return false

        return true
    }

    override fun hashCode(): Int {
        var result = amount.hashCode()
        // A Kotlin null interval contributes 0, while NULL contributes its enum hash.
        result = 31 * result + (interval?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "ContextMembershipSavingV1_0_1(amount=$amount, interval=$interval)"
}
