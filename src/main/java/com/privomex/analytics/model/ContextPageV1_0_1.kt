/*
 * Has the same fields as the 1-0-0 page context but reports the 1-0-1 schema URI.
 */
package com.privomex.analytics.model

import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextPageV1_0_1(val name: String, val id: String) : SelfDescribing {
    override val schema: String
        get() = SCHEMA_URI

    companion object {
        /**
         * Because this is a constant, every instance reports the same schema version.
         */
        private const val SCHEMA_URI = "iglu:jet/cx_page/jsonschema/1-0-1"
    }
}
