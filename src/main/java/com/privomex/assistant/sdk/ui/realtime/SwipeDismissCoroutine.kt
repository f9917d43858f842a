/*
 * Runs the dismiss sequence for a swiped card. A separate coroutine drives alpha callbacks from
 * the final ratio while the card slides left. The event is then reported, the offset snaps back
 * and alpha fades in. Finally visibility, alpha and the charging state are cleared.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.SwipeDismissCoroutine(
    offsetAnimatable: Animatable<Offset, AnimationVector2D>,
    onEvent: (RtaUiContentCardEvent) -> Unit,
    event: RtaUiContentCardEvent,
    alphaAnimatable: Animatable<Float, AnimationVector1D>,
    isVisible: MutableState<Boolean>,
    alphaState: MutableState<Float>,
    onAlpha: (Float) -> Unit,
    finalRatio: State<Float>,
    cardSize: MutableState<IntSize>,
    chargingState: MutableIntState,
    job: MutableState<Job?>,
) {
    // The alpha driver starts at the current final ratio and runs in its own launched coroutine,
    // so the slide below does not wait for it.
    val alphaDriver = Animatable(finalRatio.readFinalRatio())
    launch { com.privomex.assistant.sdk.ui.realtime.ShowAlphaCoroutine(alphaDriver, onAlpha).run() }
    // Slide the card past the left edge, 1.2 times its width.
    val targetX = -(cardSize.readCardSizeLong().shr(32).toInt()).toFloat() * 1.2f
    // shr(32) keeps the upper 32 bits of the packed size, so a width of 400 gives a target of
    // -480; onEvent runs only after this slide finishes.
    offsetAnimatable.animateTargetXEntry(targetX)
    onEvent(event)
    offsetAnimatable.snapTo(Offset.Zero)
    alphaAnimatable.animateTo(
        targetValue = 1f,
        animationSpec = tween(
            durationMillis = 140,
            easing = LinearOutSlowInEasing,
        ),
    )
    // These resets run only after the 140 ms alpha animation ends, and onAlpha(0f) is reported
    // last.
    isVisible.value = false
    alphaState.value = 0f
    chargingState.resetChargingStateEntry(job, immediate = true)
    onAlpha(0f)
}
