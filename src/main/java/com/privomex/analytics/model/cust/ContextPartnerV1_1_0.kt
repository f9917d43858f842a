/*
 * Holds one partner's context values as a kotlinx-serializable SelfDescribing object, and its
 * schema property names the 1-1-0 cx_partner schema URI. Only id is required, and the other six
 * fields default to null. Every field is a private val fixed at construction. Code outside the
 * class therefore reads them only through serialization, toString, equals and hashCode.
 */
package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ContextPartnerV1_1_0(
    @SerialName("id") private val id: String,
    private val promoted: Boolean? = null,
    private val minimumOrderValue: Double? = null,
    private val deliveryFeeMin: Double? = null,
    private val deliveryFeeMax: Double? = null,
    private val status: Status? = null,
    private val position: Int? = null
) : SelfDescribing {

    override val schema: String
        get() = "iglu:jet.cust/cx_partner/jsonschema/1-1-0"

    /**
     * Wire names differ from the constant names. PRE_ORDER is encoded as "pre-order" and
     * TEMPOFFLINE as "tempOffline", so renaming a constant does not change the JSON but editing a
     * SerialName does.
     */
    @Serializable
    enum class Status {
        @SerialName("open") OPEN,
        @SerialName("closed") CLOSED,
        @SerialName("pre-order") PRE_ORDER,
        @SerialName("tempOffline") TEMPOFFLINE
    }

    override fun toString(): String {
        return "ContextPartnerV1_1_0(id=$id, promoted=$promoted, " +
            "minimumOrderValue=$minimumOrderValue, deliveryFeeMin=$deliveryFeeMin, " +
            "deliveryFeeMax=$deliveryFeeMax, status=$status, position=$position)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This is an exact type check, so a ContextPartnerV1_1_1 with identical field values is
        // still never equal to an instance of this class.
        if (other !is ContextPartnerV1_1_0) return false

        if (id != other.id) return false
        if (promoted != other.promoted) return false
        if (minimumOrderValue != other.minimumOrderValue) return false
        if (deliveryFeeMin != other.deliveryFeeMin) return false
        if (deliveryFeeMax != other.deliveryFeeMax) return false
        if (status != other.status) return false
        if (position != other.position) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields contribute 0 to the hash. With only id set, the result is id.hashCode()
        // multiplied by 31 six times, wrapping on Int overflow.
        var result = id.hashCode()
        result = 31 * result + (promoted?.hashCode() ?: 0)
        result = 31 * result + (minimumOrderValue?.hashCode() ?: 0)
        result = 31 * result + (deliveryFeeMin?.hashCode() ?: 0)
        result = 31 * result + (deliveryFeeMax?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (position?.hashCode() ?: 0)
        return result
    }
}
