/*
 * Serializable context that carries only a basket id and reports the fixed 1-0-0 basket schema
 * string.
 */
package com.privomex.analytics.model

import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextBasketV1_0_0(
    val id: String,
) : SelfDescribing {
    override val schema: String get() = "iglu:jet/cx_basket/jsonschema/1-0-0"
}
