/*
 * Serializable context payload carrying a team string, tagged with the fixed producer schema URI
 * at 1-0-0.
 */
package com.privomex.analytics.model

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
data class ContextProducerV1_0_0(
    val team: String
) : SelfDescribing {
    override val schema: String
        get() = "iglu:jet/cx_producer/jsonschema/1-0-0"

}
