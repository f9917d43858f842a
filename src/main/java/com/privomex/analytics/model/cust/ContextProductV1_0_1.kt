/*
 * Same fields and defaults as ContextProductV1_0_0; only the reported schema version differs,
 * 1-0-1 instead of 1-0-0.
 */
package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
data class ContextProductV1_0_1(
    val id: String,
    val price: Double? = null,
    val quantity: Int? = null,
) : SelfDescribing {
    override val schema: String get() = "iglu:jet.cust/cx_product/jsonschema/1-0-1"
}
