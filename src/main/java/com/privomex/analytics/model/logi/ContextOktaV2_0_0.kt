/*
 * Serializable context with only a group string, tagged with Iglu schema version 2-0-0.
 */
package com.privomex.analytics.model.logi

import tracking.SelfDescribing
import kotlinx.serialization.Serializable

@Serializable
internal data class ContextOktaV2_0_0(
    val group: String
): SelfDescribing {
    override val schema: String get() = "iglu:jet.logi/cx_okta/jsonschema/2-0-0"
}
