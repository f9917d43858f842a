package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween

// Jumps the shape to full intensity, then fades it back out.
suspend fun ShapePulseCoroutine(animatable: Animatable<Float, AnimationVector1D>) {
    // snapTo cancels any fade still running, so a repeated pulse restarts at full intensity.
    animatable.snapTo(1f)
    animatable.animateTo(0f, animationSpec = tween(durationMillis = 350, easing = FastOutSlowInEasing))
}
