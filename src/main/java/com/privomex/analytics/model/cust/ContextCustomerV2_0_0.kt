/*
 * Serializable self-describing customer context holding an email hash, a single-customer-view key
 * and lifecycle segment data. Every field is an optional string defaulting to null, and the schema
 * URI is fixed.
 */
package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
data class ContextCustomerV2_0_0(
	val emailHash: String? = null,
	val singleCustomerViewKey: String? = null,
	val lifecycleBaseSegment: String? = null,
	val lifecycleFrequencySegment: String? = null,
	val segmentCalculationDateTime: String? = null
) : SelfDescribing {

	/**
	 * Getter-only with no backing field, so kotlinx.serialization leaves it out of the encoded
	 * fields.
	 */
	override val schema: String
		get() = "iglu:jet.cust/cx_customer/jsonschema/2-0-0"
}
