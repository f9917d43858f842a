/*
 * The same shape and rules as the 1-0-0 tip context, but the schema property reports the 1-0-1
 * URI. Both classes use an identical set of status wire values, so only the schema string and the
 * class type tell them apart.
 */
package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ContextTipV1_0_1(
    val status: Status,
    val amount: Double? = null
): SelfDescribing {
    override val schema: String
        get() = "iglu:jet.cust/cx_tip/jsonschema/1-0-1"

    @Serializable
    enum class Status {
        @SerialName("start")
        START,

        @SerialName("success")
        SUCCESS,

        @SerialName("error")
        ERROR,

        @SerialName("in progress")
        IN_PROGRESS,
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A 1-0-0 instance with the same fields is still unequal, because the type check comes
        // first.
        if (other !is ContextTipV1_0_1) return false
        if (status != other.status) return false
        if (amount != other.amount) return false
        return true
    }

    override fun hashCode(): Int {
        var result = status.hashCode()
        result = 31 * result + (amount?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ContextTipV1_0_1(status=$status, amount=$amount)"
    }


}
