package com.privomex.analytics.model.cust

import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
public data class ContextOrderV1_0_3(
    val id: String,
    val total: Double? = null,
    val status: String? = null,
    val placedDateTime: String? = null,
) : SelfDescribing {
    override val schema: String get() = "iglu:jet.cust/cx_order/jsonschema/1-0-3"
}
