/*
 * Mirrors ContextPartnerV1_1_0 field for field, with the same defaults, serial names and enum, but
 * schema reports the 1-1-1 cx_partner URI instead. Equality and hashing use the same seven fields,
 * so equal instances hash alike.
 */
package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ContextPartnerV1_1_1(
    @SerialName("id") private val id: String,
    private val promoted: Boolean? = null,
    private val minimumOrderValue: Double? = null,
    private val deliveryFeeMin: Double? = null,
    private val deliveryFeeMax: Double? = null,
    private val status: Status? = null,
    private val position: Int? = null
) : SelfDescribing {

    override val schema: String
        get() = "iglu:jet.cust/cx_partner/jsonschema/1-1-1"

    /**
     * This Status is a separate nested type. A ContextPartnerV1_1_0.Status value cannot be passed
     * here even though the constants and serial names match.
     */
    @Serializable
    enum class Status {
        @SerialName("open") OPEN,
        @SerialName("closed") CLOSED,
        @SerialName("pre-order") PRE_ORDER,
        @SerialName("tempOffline") TEMPOFFLINE
    }

    override fun toString(): String {
        return "ContextPartnerV1_1_1(id=$id, promoted=$promoted, " +
            "minimumOrderValue=$minimumOrderValue, deliveryFeeMin=$deliveryFeeMin, " +
            "deliveryFeeMax=$deliveryFeeMax, status=$status, position=$position)"
    }

    /**
     * Compares all seven fields in declaration order and returns false at the first difference. A
     * ContextPartnerV1_1_0 with the same values fails the type check first.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContextPartnerV1_1_1) return false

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
        // Each step folds in the next field as 31 * result + fieldHash, using 0 for null. For
        // example, id plus position = 2 gives id.hashCode() * 31^6 + 2.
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
