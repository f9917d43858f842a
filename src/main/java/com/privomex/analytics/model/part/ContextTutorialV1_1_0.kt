/*
 * Carries tutorial progress as a serializable record tagged with the cx_tutorial 1-1-0 schema.
 */
package com.privomex.analytics.model.part

import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextTutorialV1_1_0(
    val completion_rate: Double,
    val action: String,
    val currentChapter: String? = null,
    val currentSection: String? = null,
) : SelfDescribing {
    /**
     * Getter-only, so it has no backing field and kotlinx.serialization leaves it out of the
     * encoded output.
     */
    override val schema: String
        get() = "iglu:jet.part/cx_tutorial/jsonschema/1-1-0"
}
