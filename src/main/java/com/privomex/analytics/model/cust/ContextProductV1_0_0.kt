/*
 * Serializable product context: an id with nullable price and quantity, reporting its 1-0-0 schema
 * URI through SelfDescribing.
 */
package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
data class ContextProductV1_0_0(
    val id: String,
    val price: Double? = null,
    val quantity: Int? = null,
) : SelfDescribing {
    override val schema: String get() = "iglu:jet.cust/cx_product/jsonschema/1-0-0"
}
