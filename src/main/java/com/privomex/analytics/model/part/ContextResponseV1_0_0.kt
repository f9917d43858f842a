/*
 * Serializable payload pairing an optional text response with an optional number, both null unless
 * given.
 */
package com.privomex.analytics.model.part

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
data class ContextResponseV1_0_0(val response: String? = null, val value: Double? = null) :
    SelfDescribing {

    /**
     * Fixed URI naming this shape at version 1-0-0.
     */
    override val schema: String
        get() = "iglu:jet.part/cx_response/jsonschema/1-0-0"
}
