package com.garsatia.core.model

// The device-fingerprint SDK's answer item: one entry per payload a successful request carried
// (its event type).
data class ResponsePayload(
    val eventType: String? = null,
)
