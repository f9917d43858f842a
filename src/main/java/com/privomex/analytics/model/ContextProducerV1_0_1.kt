/*
 * Serializable team-only context payload whose schema getter always reports the producer schema at
 * version 1-0-1.
 */
package com.privomex.analytics.model

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
data class ContextProducerV1_0_1(
    val team: String
) : SelfDescribing {
    override val schema: String
        get() = "iglu:jet/cx_producer/jsonschema/1-0-1"
}
