/*
 * Serializable context holding a group and an id; its Iglu schema URI is computed, not serialized.
 */
package com.privomex.analytics.model.logi

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
internal data class ContextOktaV1_0_0(
    val group: String,
    val id: String
): SelfDescribing {
    override val schema: String get() = "iglu:jet.logi/cx_okta/jsonschema/1-0-0"
}
