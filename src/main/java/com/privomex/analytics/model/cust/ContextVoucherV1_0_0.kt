package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This class is used to track the voucher context.
 * Build this class with code, amount and category.
 * With code as a String
 * With amount as a Double
 * with Category enum set to claimed
 *
 */

@Serializable
class ContextVoucherV1_0_0(
    val code: String? = null,
    val amount: Double? = null,
    val category: Category? = null
): SelfDescribing {
    override val schema: String
        get() = "iglu:jet.cust/cx_voucher/jsonschema/1-0-0"

    @Serializable
    enum class Category {
        /**
         * CLAIMED is the only category. Any other incoming string fails to decode.
         */
        @SerialName("claimed")
        CLAIMED
    }

    /**
     * All fields may be null, and a null field only equals another null. Two instances with every
     * field null are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContextVoucherV1_0_0) return false
        if (code != other.code) return false
        if (amount != other.amount) return false
        if (category != other.category) return false
        return true
    }

    override fun hashCode(): Int {
        // A null field contributes 0, so an instance with every field null hashes to 0 (0, then
        // 31*0+0, then 31*0+0).
        var result = code?.hashCode() ?: 0
        result = 31 * result + (amount?.hashCode() ?: 0)
        result = 31 * result + (category?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ContextVoucherV1_0_0(code=$code, amount=$amount, category=$category)"
    }

}
