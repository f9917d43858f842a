/*
 * Springs the swipe progress back to 1f with a 140 ms fast-out-linear-in tween, forwarding every
 * intermediate value to onSwipeProgress so callers can mirror it.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween

private suspend fun animateSwipeReturn(
    swipeProgress: Animatable<Float, AnimationVector1D>,
    onSwipeProgress: (Float) -> Unit
) {
    swipeProgress.animateTo(
        1f,
        tween(
            140,
            easing = FastOutLinearInEasing
        )
    ) { onSwipeProgress(value) }
}
