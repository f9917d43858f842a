/*
 * Serializable context holding a list of group names, each wrapped in an inline value class.
 */
package com.privomex.analytics.model.logi

import tracking.SelfDescribing
import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
internal data class ContextOktaV3_0_0(
    val group: List<Grou>
): SelfDescribing {
    override val schema: String get() = "iglu:jet.logi/cx_okta/jsonschema/3-0-0"

    @JvmInline
    @Serializable
    value class Grou(val value: String)
}
