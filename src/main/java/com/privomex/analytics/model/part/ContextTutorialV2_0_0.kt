/*
 * Holds the same four tutorial fields as the 1-1-0 class but reports the cx_tutorial 2-0-0 schema.
 */
package com.privomex.analytics.model.part

import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextTutorialV2_0_0(
    val completion_rate: Double,
    val action: String,
    val currentChapter: String? = null,
    val currentSection: String? = null,
) : SelfDescribing {
    /**
     * Computed on each read and absent from serialized output; this identifier is all that sets
     * the record apart from the 1-1-0 class.
     */
    override val schema: String
        get() = "iglu:jet.part/cx_tutorial/jsonschema/2-0-0"
}
