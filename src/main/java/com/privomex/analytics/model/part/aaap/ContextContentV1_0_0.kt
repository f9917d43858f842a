/*
 * Describes a piece of content as a serializable record whose five fields all default to null, so
 * any subset may be set.
 */
package com.privomex.analytics.model.part.aaap

import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextContentV1_0_0(
    val name: String? = null,
    val type: String? = null,
    val value: String? = null,
    val position: Int? = null,
    val viewTime: Int? = null
) : SelfDescribing {
    /**
     * Constant Iglu schema URI for this shape, version 1-0-0.
     */
    override val schema: String get() = "iglu:jet.part.aaap/cx_content/jsonschema/1-0-0"
}
