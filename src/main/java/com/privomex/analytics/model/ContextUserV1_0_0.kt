/*
 * Serializable user context holding only an anonymous id, tagged with the 1-0-0 user schema.
 */
package com.privomex.analytics.model

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
internal data class ContextUserV1_0_0(
    val anonymousId: String,
) : SelfDescribing {
    override val schema: String
        get() = "iglu:jet/cx_user/jsonschema/1-0-0"
}
