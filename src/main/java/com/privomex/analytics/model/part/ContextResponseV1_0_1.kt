/*
 * Serializable payload with the 1-0-0 response fields plus an optional date held as a plain
 * string.
 */
package com.privomex.analytics.model.part

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
data class ContextResponseV1_0_1(
    val response: String? = null,
    val value: Double? = null,
    val date: String? = null,
) : SelfDescribing {

    /**
     * The 1-0-1 URI tells this shape apart from the 1-0-0 form.
     */
    override val schema: String
        get() = "iglu:jet.part/cx_response/jsonschema/1-0-1"
}
