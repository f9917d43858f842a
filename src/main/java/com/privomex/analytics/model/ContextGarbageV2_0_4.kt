/*
 * Serializable context record holding a required garbage id and an optional quantity.
 */
package com.privomex.analytics.model

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
public data class ContextGarbageV2_0_4(
    val garbageId: String,
    val quantity: Double? = null,
) : SelfDescribing {

    /**
     * The getter returns the same literal on every access, naming schema version 2-0-4.
     */
    override val schema: String get() = "iglu:jet/cx_garbage/jsonschema/2-0-4"
}
