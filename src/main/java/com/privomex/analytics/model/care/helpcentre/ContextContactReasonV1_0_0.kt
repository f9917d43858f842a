package com.privomex.analytics.model.care.helpcentre

import kotlinx.serialization.Serializable
import tracking.SelfDescribing

@Serializable
data class ContextContactReasonV1_0_0(
    val reasonLocal: String? = null,
    val reasonGlobal: String? = null,
    val subReasonLocal: String? = null,
    val subReasonGlobal: String? = null,
) : SelfDescribing {
    override val schema: String get() = "iglu:jet.care.helpcentre/cx_contactReason/jsonschema/1-0-0"
}
