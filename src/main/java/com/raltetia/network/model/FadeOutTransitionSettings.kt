/*
 * Serializable holder of one integer duration for a fade-out transition.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
data class FadeOutTransitionSettings(
    val duration: Int
)
