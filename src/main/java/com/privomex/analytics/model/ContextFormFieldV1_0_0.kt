package com.privomex.analytics.model

import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextFormFieldV1_0_0(
    val name: String,
    val value: String? = null,
) : SelfDescribing {
    override val schema: String get() = "iglu:jet/cx_formField/jsonschema/1-0-0"
}
