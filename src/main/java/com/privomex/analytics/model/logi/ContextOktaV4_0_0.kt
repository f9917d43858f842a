/*
 * Serializable context whose groups field is a list of group names, under Iglu schema 4-0-0.
 */
package com.privomex.analytics.model.logi

import tracking.SelfDescribing
import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
internal data class ContextOktaV4_0_0(
    val groups: List<Group>
): SelfDescribing {
    override val schema: String get() = "iglu:jet.logi/cx_okta/jsonschema/4-0-0"

    @JvmInline
    @Serializable
    value class Group(val value: String)
}
