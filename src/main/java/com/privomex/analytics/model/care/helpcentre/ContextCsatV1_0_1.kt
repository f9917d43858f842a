package com.privomex.analytics.model.care.helpcentre

import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextCsatV1_0_1(
    val value: Double? = null,
    val maxValue: Double? = null,
    val source: String? = null,
) : SelfDescribing {
    override val schema: String get() = "iglu:jet.care.helpcentre/cx_csat/jsonschema/1-0-1"
}
