/*
 * Serializable app update reply; all three version fields are required non-null strings.
 */
package com.renvalio.versionstatus.api.client.model

import kotlinx.serialization.Serializable

@Serializable
data class AppUpdateResponse(
    val minimumSDKVersion: String,
    val minimumSupportedVersion: String,
    val minimumRecommendedVersion: String,
)
