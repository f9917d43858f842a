/*
 * Serializable flow context with a required name, a queryId that defaults to null, and a fixed
 * schema URI.
 */
package com.privomex.analytics.model.care.helpcentre

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
data class ContextFlowV1_0_0(
    val name: String,
    val queryId: String? = null,
) : SelfDescribing {
    override val schema: String
        get() = "iglu:jet.care.helpcentre/cx_flow/jsonschema/1-0-0"
}
