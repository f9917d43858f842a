package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

// Boosts the value to 4, holds it, then eases back to 1.
suspend fun highlightFadeSequence(animatable: Animatable<Float, AnimationVector1D>) {
    // There is no snap, so it rises from the current value; one cycle takes 300+2000+500 = 2800
    // ms.
    animatable.animateTo(4f, tween(300))
    delay(2000)
    animatable.animateTo(1f, tween(500))
}
