/*
 * Serializable context record holding a required garbage id and an optional quantity.
 */
package com.privomex.analytics.model

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
public data class ContextGarbageV2_0_3(
    val garbageId: String,
    val quantity: Double? = null,
) : SelfDescribing {

    /**
     * Only this version string sets it apart from the 2-0-4 class.
     */
    override val schema: String get() = "iglu:jet/cx_garbage/jsonschema/2-0-3"
}
