package com.garsatia.core.model

// The device-fingerprint SDK's answer item (declared nowhere in the tree): one entry of a
// request's response body.
data class ResponsePayload(
    val status: Int? = null,
    val message: String? = null,
)
