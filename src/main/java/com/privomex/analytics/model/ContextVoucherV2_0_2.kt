/*
 * Holds an optional voucher code, amount and category as a serializable context entity that
 * reports one fixed Iglu schema through SelfDescribing. Equality, hashing and text output all use
 * the same three fields.
 */
package com.privomex.analytics.model

import tracking.SelfDescribing
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class ContextVoucherV2_0_2(
		val code: String? = null,
		val amount: Double? = null,
		val category: Category? = null
) : SelfDescribing {
	companion object {
		private const val SCHEMA = "iglu:jet/cx_voucher/jsonschema/2-0-2"
	}

	override val schema: String get() = SCHEMA

	@Serializable
	enum class Category {
		/**
		 * Written to JSON as "claimed", not as the constant's name.
		 */
		@SerialName("claimed")
		CLAIMED
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ContextVoucherV2_0_2) return false

		// All three fields must match, the same set hashCode uses.
		if (code != other.code) return false
		if (amount != other.amount) return false
		if (category != other.category) return false

		return true
	}

	override fun hashCode(): Int {
		// A null field adds 0, so a voucher with every field null hashes to 0.
		var result = code?.hashCode() ?: 0
		result = 31 * result + (amount?.hashCode() ?: 0)
		result = 31 * result + (category?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "ContextVoucherV2_0_2(code=$code, amount=$amount, category=$category)"
	}

}
