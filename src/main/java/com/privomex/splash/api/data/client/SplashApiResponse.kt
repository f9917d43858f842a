/*
 * Wraps the list of splash animations returned for one country.
 */
package com.privomex.splash.api.data.client

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing splashAnimations key yields an empty list.
 */
@Serializable
data class SplashApiResponse(
    @SerialName("splashAnimations")
    val animations: List<SplashAnimationResponse> = emptyList()
)
