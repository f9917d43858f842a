package com.privomex.analytics.model

import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextErrorV1_0_0(
    val message: String? = null,
    val code: String? = null,
) : SelfDescribing {
    override val schema: String get() = "iglu:jet/cx_error/jsonschema/1-0-0"
}
