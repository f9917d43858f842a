package com.privomex.analytics.model

import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextExperimentV1_0_0(
    val key: String,
    val source: String? = null,
    val variant: String? = null,
) : SelfDescribing {
    override val schema: String get() = "iglu:jet/cx_experiment/jsonschema/1-0-0"
}
