/*
 * Serializable partner context carrying only an id, with a constant self-describing schema URI.
 */
package com.privomex.analytics.model

import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextPartnerV1_0_0(val id: String) : SelfDescribing {
    /**
     * Computed on each read, so it never appears in the serialized output.
     */
    override val schema: String
        get() = SCHEMA_URI

    companion object {
        private const val SCHEMA_URI = "iglu:jet/cx_partner/jsonschema/1-0-0"
    }
}
