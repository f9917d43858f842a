/*
 * Runs the send sequence for a content card in a coroutine. It clears the charge flags, moves the
 * offset upward by a distance derived from the container height, and hands the event to
 * onCardSent. It then returns the card to the origin and restores its scale. Each animation call
 * suspends, so onCardSent runs only after the fly-out ends, and the settle-timer callback runs
 * last.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent
import kotlinx.coroutines.Job

private suspend fun dropSequenceCoroutine(
    chargeProgress: MutableState<Float>,
    pendingDrop: MutableState<Boolean>,
    offset: Animatable<Offset, AnimationVector2D>,
    onCardSent: (RtaUiContentCardEvent) -> Unit,
    event: RtaUiContentCardEvent,
    scale: Animatable<Float, AnimationVector1D>,
    cancelSettleTimer: () -> Unit,
    charging: MutableState<Boolean>,
    chargeGeneration: MutableIntState,
    chargeJob: MutableState<Job?>,
    containerSizePx: MutableState<IntSize>,
) {
    // Clear the charge state, move the card away, send it, then snap it
    // back home and restore its scale.
    setCharging(charging, active = false)
    chargeProgress.value = 0f
    resetCharging(chargeGeneration, chargeJob, animate = true)
    pendingDrop.value = false
    // The value is negative, so the card travels up, and by more than the container's full height:
    // a 1000 px tall container gives −1200 px.
    val flyDistance = -(containerSizePx.value.height.toFloat() * 1.2f)
    animateOffsetY(offset, flyDistance)
    onCardSent(event)
    offset.snapTo(Offset.Zero)
    scale.animateTo(
        targetValue = 1f,
        animationSpec = tween(durationMillis = 140, easing = FastOutSlowInEasing),
    )
    cancelSettleTimer()
}
