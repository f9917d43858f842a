/*
 * Serializable context payload holding a saving amount and an optional interval, tagged with its
 * schema URI through SelfDescribing. Equality, hashing and the text form are written by hand over
 * both fields.
 */
package com.privomex.analytics.model.cust.skip

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ContextMembershipSavingV1_0_0(
    private val amount: Double,
    private val interval: Interval? = null
) : SelfDescribing {
    @Serializable
    enum class Interval {
        /**
         * Serialized as the spaced text rather than the constant name, so JSON carries "last 30
         * days".
         */
        @SerialName("last 30 days")
        LAST_30_DAYS,

        @SerialName("lifetime")
        LIFETIME
    }

    /**
     * Fixed per class, naming version 1-0-0 of the membership saving schema.
     */
    override val schema: String
        get() = "iglu:jet.cust.skip/cx_membershipSaving/jsonschema/1-0-0"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContextMembershipSavingV1_0_0) return false

        // Total ordering comparison, so NaN equals NaN and 0.0 differs from -0.0
        if (amount.compareTo(other.amount) != 0) return false
        if (interval != other.interval) return false

        return true
    }

    override fun hashCode(): Int {
        var result = amount.hashCode()
        // A null interval adds 0. Amounts equal by compareTo have equal Double hashes, so hashing
        // agrees with equals.
        result = 31 * result + (interval?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "ContextMembershipSavingV1_0_0(amount=$amount, interval=$interval)"
}
