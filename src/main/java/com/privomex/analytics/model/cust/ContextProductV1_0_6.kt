/*
 * Holds the same product payload as ContextProductV1_0_5 plus an optional quantityStatus string,
 * tagged with the 1-0-6 schema URI. It serializes under the SerialName keys, and optional fields
 * that are not set stay null. equals, hashCode and toString all take in all six fields, so
 * instances that differ only in quantityStatus are neither equal nor printed alike.
 */
package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * States product specific data.
 */
@Serializable
class ContextProductV1_0_6(@SerialName("id") private val id: String,
                           @SerialName("price") private val price: Double? = null,
                           @SerialName("quantity") private val quantity: Int? = null,
                           @SerialName("position") private val position: Int? = null,
                           @SerialName("productAttribute") private val productAttribute: String? = null,
                           @SerialName("quantityStatus") private val quantityStatus: String? = null) : SelfDescribing {

    /**
     * Only the version part 1-0-6 differs from the ContextProductV1_0_5 URI; the vendor and the
     * cx_product name stay the same.
     */
    override val schema: String get() {
        return "iglu:jet.cust/cx_product/jsonschema/1-0-6"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The is check rejects a ContextProductV1_0_5 even when the shared fields match, since the
        // two classes are unrelated types.
        if (other !is ContextProductV1_0_6) return false

        if (id != other.id) return false
        if (price != other.price) return false
        if (quantity != other.quantity) return false
        if (position != other.position) return false
        if (productAttribute != other.productAttribute) return false
        if (quantityStatus != other.quantityStatus) return false

        return true
    }

    /**
     * Uses the same 31-based fold with quantityStatus added last. With all five optional fields
     * null, the result is id.hashCode() * 31^5, that is times 28629151.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (quantity?.hashCode() ?: 0)
        result = 31 * result + (position?.hashCode() ?: 0)
        result = 31 * result + (productAttribute?.hashCode() ?: 0)
        result = 31 * result + (quantityStatus?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ContextProductV1_0_6(id=$id, price=$price, quantity=$quantity, position=$position, " +
                "productAttribute=$productAttribute, quantityStatus=$quantityStatus)"
    }
}
