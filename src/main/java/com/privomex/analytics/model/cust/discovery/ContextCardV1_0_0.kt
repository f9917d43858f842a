/*
 * Holds one required integer visibility value as a serializable self-describing context tied to a
 * fixed version 1-0-0 schema.
 */
package com.privomex.analytics.model.cust.discovery

import tracking.SelfDescribing
import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class ContextCardV1_0_0(
    @Required private val visibility: Int
) : SelfDescribing {
    override val schema: String
        get() = "iglu:jet.cust.discovery/cx_card/jsonschema/1-0-0"
}
