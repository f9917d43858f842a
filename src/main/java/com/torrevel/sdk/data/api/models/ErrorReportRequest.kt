/*
 * Serializable payload for reporting an SDK error; platform, version, type and message are
 * required strings.
 */
package com.torrevel.sdk.data.api.models

import kotlinx.serialization.Serializable

/**
 * Optional fields default to null, so callers may leave them out.
 */
@Serializable
data class ErrorReportRequest(
    val sdkPlatform: String,
    val sdkVersion: String,
    val trafficSourceNumber: Int? = null,
    val trafficMediumNumber: Int? = null,
    val type: String,
    val message: String,
    val actions: String? = null,
    val additionalData: String? = null,
)
