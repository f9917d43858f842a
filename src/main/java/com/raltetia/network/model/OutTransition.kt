/*
 * Models outgoing transitions as a sealed serializable hierarchy; FadeOut, identified by its
 * serial name, carries its fade settings.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class OutTransition {
    @SerialName("FadeOut")
    @Serializable
    data class FadeOut(val settings: FadeOutTransitionSettings) : OutTransition()
}
