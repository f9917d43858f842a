/*
 * Models a polymorphic transition whose only variant, FadeInOut, is serialized under that name and
 * wraps its settings.
 */
package com.raltetia.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class Transition {
    @Serializable
    @SerialName(value = "FadeInOut")
    data class FadeInOut(
        val settings: FadeInOutTransitionSettings,
    ) : Transition()
}
