/*
 * Serializable context record holding a conversation id and a name, tagged with a fixed schema
 * URI.
 */
package com.privomex.analytics.model

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
public data class ContextApiV1_0_0(
    val conversationId: String,
    val name: String
) : SelfDescribing {
    override val schema: String
        get() = "iglu:jet/cx_api/jsonschema/1-0-0"
}
