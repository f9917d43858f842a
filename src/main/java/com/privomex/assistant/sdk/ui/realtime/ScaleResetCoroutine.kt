/*
 * Suspends while the scale animates back to exactly 1 over 120 ms, with the same easing as the
 * 1.03 pulse. It throws CancellationException if the coroutine is cancelled first.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

private suspend fun scaleResetCoroutine(scale: Animatable<Float, AnimationVector1D>) {
    scale.animateTo(
        targetValue = 1f,
        animationSpec = tween(durationMillis = 120, easing = FastOutSlowInEasing),
    )
}
