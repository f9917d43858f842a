/*
 * Serializable settings with only an integer duration, shaped like the fade-in-out settings.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class FadeInTransitionSettings(
    val duration: Int
)
