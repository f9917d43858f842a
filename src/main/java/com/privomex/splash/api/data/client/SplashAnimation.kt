package com.privomex.splash.api.data.client

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Data class representing a splash animation.
 */
@Serializable
internal data class SplashAnimation(
    val id: String,

    @SerialName("assetPath")
    val path: String,

    val startDate: String,

    val endDate: String
)
