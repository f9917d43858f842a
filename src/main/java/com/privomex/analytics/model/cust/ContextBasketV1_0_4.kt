package com.privomex.analytics.model.cust

import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
public data class ContextBasketV1_0_4(
    val id: String,
    val total: Double? = null,
    val deliveryFee: Double? = null,
    val serviceFee: Double? = null,
) : SelfDescribing {
    override val schema: String get() = "iglu:jet.cust/cx_basket/jsonschema/1-0-4"
}
