/*
 * Carries one product's id plus optional price, quantity, position and attribute as a
 * self-describing payload. kotlinx.serialization writes each field under its SerialName key, and
 * schema names the Iglu schema the JSON follows. Equality, hashing and toString cover all five
 * fields, so two instances with the same values act as one key.
 */
package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * States product specific data.
 */
@Serializable
class ContextProductV1_0_5(@SerialName("id") private val id: String,
                           @SerialName("price") private val price: Double? = null,
                           @SerialName("quantity") private val quantity: Int? = null,
                           @SerialName("position") private val position: Int? = null,
                           @SerialName("productAttribute") private val productAttribute: String? = null) : SelfDescribing {

    /**
     * Fixed Iglu URI naming vendor, schema name, format and version 1-0-5; it is built afresh on
     * each read.
     */
    override val schema: String get() {
        return "iglu:jet.cust/cx_product/jsonschema/1-0-5"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContextProductV1_0_5) return false

        if (id != other.id) return false
        if (price != other.price) return false
        if (quantity != other.quantity) return false
        if (position != other.position) return false
        if (productAttribute != other.productAttribute) return false

        return true
    }

    /**
     * Folds the fields in declaration order with multiplier 31, and a null counts as 0. With every
     * optional field null, the result is id.hashCode() * 31^4, that is times 923521, wrapping on
     * Int overflow.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + (quantity?.hashCode() ?: 0)
        result = 31 * result + (position?.hashCode() ?: 0)
        result = 31 * result + (productAttribute?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ContextProductV1_0_5(id=$id, price=$price, quantity=$quantity, position=$position, productAttribute=$productAttribute)"
    }
}
