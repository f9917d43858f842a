/*
 * Serializable product context tagged with the product schema at 1-0-0.
 */
package com.privomex.analytics.model

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
data class ContextProductV1_0_0(
    val id: String,
    val price: Double? = null,
    val quantity: Int? = null
) : SelfDescribing {
    override val schema: String
        get() = "iglu:jet/cx_product/jsonschema/1-0-0"
}
