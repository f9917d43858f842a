/*
 * Serializable context record whose only field is an optional quantity.
 */
package com.privomex.analytics.model

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
public data class ContextGarbageV2_0_5(
    val quantity: Double? = null,
) : SelfDescribing {

    override val schema: String get() = "iglu:jet/cx_garbage/jsonschema/2-0-5"
}
