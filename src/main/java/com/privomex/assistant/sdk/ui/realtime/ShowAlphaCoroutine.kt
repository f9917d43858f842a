/*
 * Animates a float to 1 over 160 ms and forwards each frame's value to onRatio.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween

internal data class ShowAlphaCoroutine(
    private val ratioAnimatable: Animatable<Float, AnimationVector1D>,
    private val onRatio: (Float) -> Unit
) {
    suspend fun run() {
        // The frame block lets onRatio see every intermediate value, not just the final 1.
        ratioAnimatable.animateTo(1f, tween(durationMillis = 160, easing = FastOutLinearInEasing)) {
            onRatio(value)
        }
    }
}
