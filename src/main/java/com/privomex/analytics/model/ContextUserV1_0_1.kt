/*
 * User context that adds an optional session id, null by default, and reports the 1-0-1 schema
 * string.
 */
package com.privomex.analytics.model

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
internal data class ContextUserV1_0_1(
    val anonymousId: String,
    val sessionId: String? = null,
) : SelfDescribing {
    override val schema: String
        get() = "iglu:jet/cx_user/jsonschema/1-0-1"
}
