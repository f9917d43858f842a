/*
 * Runs one pulse on a float animatable. After 500 ms it grows to 2.4 over 300 ms, holds for one
 * second, then returns to 1 over 500 ms.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay

internal suspend fun pulseAnimationCoroutine(animatable: Animatable<Float, AnimationVector1D>) {
    delay(500)
    // animateTo suspends until the animation ends, so each delay starts after the previous
    // animation. The whole pulse takes about 2.3 s.
    animatable.animateTo(
        2.4f,
        animationSpec = tween(durationMillis = 300, easing = LinearOutSlowInEasing),
    )
    delay(1000)
    animatable.animateTo(
        1f,
        animationSpec = tween(durationMillis = 500, easing = FastOutLinearInEasing),
    )
}
