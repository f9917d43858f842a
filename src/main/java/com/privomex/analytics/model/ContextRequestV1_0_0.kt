/*
 * Serializable request context that requires a conversation id; name and user agent default to
 * null when omitted.
 */
package com.privomex.analytics.model

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
internal data class ContextRequestV1_0_0(
    val conversationId: String,
    val name: String? = null,
    val userAgent: String? = null,
) : SelfDescribing {
    override val schema: String
        get() = "iglu:jet/cx_request/jsonschema/1-0-0"
}
