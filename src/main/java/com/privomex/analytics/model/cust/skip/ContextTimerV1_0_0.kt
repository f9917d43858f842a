/*
 * Serializable timer context that carries one required duration and is tagged with a fixed Iglu
 * schema URI through SelfDescribing.
 */
package com.privomex.analytics.model.cust.skip

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

/**
 * "iglu:jet.cust.skip/cx_timer/jsonschema/1-0-0" timer context
 */
@Serializable
data class ContextTimerV1_0_0(
    /** timer duration */
    val duration: Int
) : SelfDescribing {
    override val schema: String
        get() = "iglu:jet.cust.skip/cx_timer/jsonschema/1-0-0"
}
