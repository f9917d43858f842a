/*
 * Plays the dismissal of the front card in a swipe stack. It first clears the charging and drag
 * state, then runs a 160 ms progress animation in a child coroutine while the card flies upward.
 * Once the fly-out returns, the event goes to onDismiss and the offset snaps back for the next
 * card. Finally swipeProgress settles at 1f and listeners are told 0f.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.dismissTopSwipeCard(
    dragProgress: MutableState<Float>,
    storeDistance: MutableState<Boolean>,
    screenDragOffsetY: Animatable<Offset, AnimationVector2D>,
    onDismiss: (RtaUiContentCardEvent) -> Unit,
    frontEvent: RtaUiContentCardEvent,
    swipeProgress: Animatable<Float, AnimationVector1D>,
    onSwipeProgress: (Float) -> Unit,
    chargedState: MutableState<Boolean>,
    chargingProgress: MutableIntState,
    chargeJob: MutableState<Job?>,
    chargeProgress: State<Float>,
    cardSize: MutableState<IntSize>
) {
    setChargingFlag(chargedState, value = false)
    dragProgress.value = 0f
    resetChargingStateEntry(chargingProgress, chargeJob, true)

    storeDistance.value = false

    // Starts from the ratio the charge had reached, so reported progress continues from there
    // instead of jumping; launch lets it overlap the fly-out rather than delay it.
    val spit =
        Animatable(readFinalRatio(chargeProgress))
    launch {
        spit.animateTo(
            1f,
            tween(
                160,
                easing = FastOutLinearInEasing
            )
        ) { onSwipeProgress(value) }
    }

    // Fly the card out above its own height
    val flyY = -(readCardSizeLong(cardSize) and 0xffffffffL).toInt() * 1.2f
    // Only the low 32 bits of the packed size are used: 500 there gives flyY = -600f, 20% past the
    // card's extent.
    animateTargetY(screenDragOffsetY, flyY)
    onDismiss(frontEvent)

    // Snapping after onDismiss puts the offset back at the origin so the next front card starts
    // unshifted.
    screenDragOffsetY.snapTo(Offset.Zero)
    swipeProgress.animateTo(
        1f,
        tween(
            140,
            easing = FastOutSlowInEasing
        )
    )
    // Sent only after swipeProgress has finished, so listeners end on the reset value.
    onSwipeProgress(0f)
}
