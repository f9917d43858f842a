package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

/**
 * This custom Snowplow schema contains some additional parameters - position
 */
@Serializable
data class ContextProductV1_0_3(
    val id: String,
    val price: Double? = null,
    val quantity: Int? = null,
    val position: Int? = null,
) : SelfDescribing {
    /**
     * Same vendor and name as 1-0-2; version 1-0-3 adds the optional position field.
     */
    override val schema: String get() = "iglu:jet.cust/cx_product/jsonschema/1-0-3"
}
