/*
 * Serializable context record with one required string id, tagged with the cx_order schema at
 * version 1-0-0.
 */
package com.privomex.analytics.model

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
public data class ContextOrderV1_0_0(
    val id: String,
) : SelfDescribing {
    override val schema: String get() = "iglu:jet/cx_order/jsonschema/1-0-0"
}
