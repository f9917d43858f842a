/*
 * Serializable order context pairing an optional id with a timestamp kept as plain text, both
 * defaulting to null.
 */
package com.privomex.analytics.model.part.webshop

import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
public data class ContextOrderV1_0_0(
    val id: String? = null,
    val timestamp: String? = null
) : SelfDescribing {
    /**
     * Fixed schema identifier, returned on each access and never serialized.
     */
    override val schema: String get() {
        return "iglu:jet.part.webshop/cx_order/jsonschema/1-0-0"
    }
}
