/*
 * Serializable context reporting total and successful prompt counts, both required.
 */
package com.privomex.analytics.model.plat.sonic

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
data class ContextHedgyV1_0_0 constructor(
    val totalPrompts: Int,
    val successPrompts: Int
) : SelfDescribing {
    /**
     * No backing field, so serialization leaves it out.
     */
    override val schema: String get() = "iglu:jet.plat.sonic/cx_hedgy/jsonschema/1-0-0"

}
