/*
 * Holds the same single-id basket payload as ContextBasketV1_0_0 and differs only in reporting the
 * 1-0-1 schema string.
 */
package com.privomex.analytics.model

import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextBasketV1_0_1(
    val id: String,
) : SelfDescribing {
    override val schema: String get() = "iglu:jet/cx_basket/jsonschema/1-0-1"
}
