/*
 * Serializable authentication context whose provider is free text, reported under the 1-0-0 schema
 * URI.
 */
package com.privomex.analytics.model

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
public data class ContextAuthenticationV1_0_0(
    val provider: String
) : SelfDescribing {
    override val schema: String
        get() = "iglu:jet/cx_authentication/jsonschema/1-0-0"
}
