/*
 * Serializable order context: id and total are required, while status and placedDateTime default
 * to null and stay optional.
 */
package com.privomex.analytics.model.part

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
data class ContextOrderV1_0_0(
    val id: String,
    val total: Double,
    val status: String? = null,
    val placedDateTime: String? = null
) : SelfDescribing {
    override val schema: String get() = "iglu:jet.part/cx_order/jsonschema/1-0-0"
}
