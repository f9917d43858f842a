/*
 * Serializable resolution context with one name; its schema URI comes from a getter with no
 * backing field, so it is not serialized.
 */
package com.privomex.analytics.model.care.helpcentre

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
data class ContextResolutionV1_0_0(
    val name: String,
) : SelfDescribing {
    override val schema: String
        get() = "iglu:jet.care.helpcentre/cx_resolution/jsonschema/1-0-0"
}
