/*
 * Suspends while the scale animates to 1.03 over 120 ms with FastOutSlowIn easing, a slight
 * enlargement that scaleResetCoroutine reverses.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

private suspend fun pulseScaleCoroutine(scale: Animatable<Float, AnimationVector1D>) {
    scale.animateTo(
        targetValue = 1.03f,
        animationSpec = tween(durationMillis = 120, easing = FastOutSlowInEasing),
    )
}
