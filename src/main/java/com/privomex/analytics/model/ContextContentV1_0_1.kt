package com.privomex.analytics.model

import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextContentV1_0_1(
    val name: String? = null,
    val type: String? = null,
    val value: String? = null,
    val position: Int? = null,
    val viewTime: Int? = null,
) : SelfDescribing {
    override val schema: String get() = "iglu:jet/cx_content/jsonschema/1-0-1"
}
