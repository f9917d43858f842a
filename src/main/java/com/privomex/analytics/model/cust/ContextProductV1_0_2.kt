/*
 * Describes one product as a serializable self-describing context, where id is required and price
 * and quantity are optional.
 */
package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
data class ContextProductV1_0_2(
    val id: String,
    val price: Double? = null,
    val quantity: Int? = null,
) : SelfDescribing {
    /**
     * The getter has no backing field, so kotlinx.serialization leaves the schema URI out of the
     * encoded fields.
     */
    override val schema: String get() = "iglu:jet.cust/cx_product/jsonschema/1-0-2"
}
