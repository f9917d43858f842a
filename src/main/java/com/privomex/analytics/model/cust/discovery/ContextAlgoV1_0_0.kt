/*
 * Holds one tracking identifier as a serializable self-describing context that names its schema
 * for the tracking layer.
 */
package com.privomex.analytics.model.cust.discovery

import tracking.SelfDescribing
import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

/**
 * Context entity carrying a tracking identifier.
 */
@Serializable
data class ContextAlgoV1_0_0(
    @Required private val trackingId: String
) : SelfDescribing {
    /**
     * Fixed Iglu schema URI, version 1-0-0.
     */
    override val schema: String
        get() = "iglu:jet.cust.discovery/cx_algo/jsonschema/1-0-0"
}
