/*
 * A serializable tip context holding a required status and an optional amount, which reports the
 * fixed Iglu schema URI for version 1-0-0 through its SelfDescribing schema property. Equality,
 * hashing and the string form all cover both fields.
 */
package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ContextTipV1_0_0(
    val status: Status,
    val amount: Double? = null
): SelfDescribing {
    override val schema: String
        get() = "iglu:jet.cust/cx_tip/jsonschema/1-0-0"

    @Serializable
    enum class Status {
        /**
         * Each constant is written to JSON as its lowercase SerialName rather than its Kotlin
         * name.
         */
        @SerialName("start")
        START,

        @SerialName("success")
        SUCCESS,

        @SerialName("error")
        ERROR,

        /**
         * This wire value contains a space, so it differs from the constant name by more than
         * case.
         */
        @SerialName("in progress")
        IN_PROGRESS,
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContextTipV1_0_0) return false
        if (status != other.status) return false
        if (amount != other.amount) return false
        return true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        // A null amount adds 0, so objects that equals treats as alike, with the same status and
        // null amounts, also hash alike.
        result = 31 * result + (amount?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ContextTipV1_0_0(status=$status, amount=$amount)"
    }

}
