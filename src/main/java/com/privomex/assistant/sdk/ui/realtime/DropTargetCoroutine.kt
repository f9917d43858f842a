/*
 * Finishes a drop onto a DropZone. The card offset glides toward the zone's root-space center,
 * then onCardSent receives the event with the released Drop action and its index. After that the
 * drag state is reset with animate = false, so the card is not animated back, and the settle timer
 * is cancelled. The steps run strictly in order because animateTo suspends until the glide ends.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardAction
import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent
import kotlinx.coroutines.Job
import app.dragdrop.DropZone

private suspend fun dropTargetCoroutine(
    dropZone: DropZone,
    bubbleHoldPoint: Offset,
    offset: Animatable<Offset, AnimationVector2D>,
    onCardSent: (RtaUiContentCardEvent, CardAction.Drop, Int) -> Unit,
    event: RtaUiContentCardEvent,
    action: CardAction.Drop,
    releasedActionIndex: Int,
    cancelSettleTimer: () -> Unit,
    scale: Animatable<Float, AnimationVector1D>,
    pendingDrop: MutableState<Boolean>,
    chargeProgress: MutableState<Float>,
    chargeGeneration: MutableIntState,
    chargeJob: MutableState<Job?>,
) {
    // Over a drop zone: glide part of the way toward the zone, report the
    // drop, then reset the drag state without animating.
    val toZone = dropZone.centerInRoot - bubbleHoldPoint
    // Adding 0.6 of the vector to the current offset moves the card only partway. With the hold
    // point at (100, 400) and the zone center at (300, 100), toZone is (200, −300), so the offset
    // shifts by (120, −180) over 140 ms.
    offset.animateTo(
        targetValue = offset.value + toZone * 0.6f,
        animationSpec = tween(durationMillis = 140, easing = FastOutLinearInEasing),
    )
    onCardSent(event, action, releasedActionIndex)
    resetDragStateAsync(
        offset = offset,
        scale = scale,
        pendingDrop = pendingDrop,
        chargeProgress = chargeProgress,
        chargeGeneration = chargeGeneration,
        chargeJob = chargeJob,
        animate = false,
    )
    cancelSettleTimer()
}
