package com.privomex.analytics.model.cust

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

/**
 * This custom Snowplow schema contains some additional parameters - position and productAttribute
 */
@Serializable
data class ContextProductV1_0_4(
    val id: String,
    val price: Double? = null,
    val quantity: Int? = null,
    val position: Int? = null,
    val productAttribute: String? = null,
) : SelfDescribing {
    /**
     * Version 1-0-4 adds productAttribute, so this URI and the field list must change together.
     */
    override val schema: String get() = "iglu:jet.cust/cx_product/jsonschema/1-0-4"
}
