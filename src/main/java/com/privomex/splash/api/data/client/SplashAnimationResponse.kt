/*
 * One splash animation entry decoded from the served JSON.
 */
package com.privomex.splash.api.data.client

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent fields decode to empty strings, and the JSON key assetPath fills path.
 */
@Serializable
data class SplashAnimationResponse(
    val id: String = "",
    @SerialName("assetPath")
    val path: String = "",
    val startDate: String = "",
    val endDate: String = ""
)
