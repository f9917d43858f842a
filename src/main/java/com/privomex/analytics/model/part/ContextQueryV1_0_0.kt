/*
 * Serializable payload carrying one optional integer, null by default, tagged with a schema URI.
 */
package com.privomex.analytics.model.part

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
data class ContextQueryV1_0_0(val value: Int? = null) :
    SelfDescribing {

    /**
     * Returns the same constant URI on every access.
     */
    override val schema: String
        get() = "iglu:jet.part/cx_query/jsonschema/1-0-0"
}
