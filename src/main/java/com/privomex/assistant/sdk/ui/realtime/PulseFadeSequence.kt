package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

// Fades in from zero, holds, then fades out again.
suspend fun pulseFadeSequence(animatable: Animatable<Float, AnimationVector1D>) {
    // Snapping first restarts from zero even if an earlier run stopped mid-fade; one cycle takes
    // 250+1200+250 = 1700 ms.
    animatable.snapTo(0f)
    animatable.animateTo(1f, tween(250))
    delay(1200)
    animatable.animateTo(0f, tween(250))
}
