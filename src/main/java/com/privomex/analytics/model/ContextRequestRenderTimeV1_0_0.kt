/*
 * Carries one integer timing value as a serializable context, identified by a fixed 1-0-0 schema
 * string.
 */
package com.privomex.analytics.model

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
internal data class ContextRequestRenderTimeV1_0_0(
    val timeToResult: Int,
) : SelfDescribing {
    override val schema: String
        get() = "iglu:jet/cx_requestRenderTime/jsonschema/1-0-0"
}
