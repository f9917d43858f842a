/*
 * Applies one fling step to a dragged card. The drag delta is added to the current offset, with
 * vertical motion scaled by 0.6, and the card snaps to that point and is marked as settling. Then
 * either the drag state is updated with drop zones, haptics, charging state and job, or alpha is
 * simply cleared.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.unit.IntSize
import app.dragdrop.DropZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal suspend fun SwipeFlingHapticCoroutine(
    offsetAnimatable: Animatable<Offset, AnimationVector2D>,
    delta: Offset,
    isSettling: MutableState<Boolean>,
    shouldUpdateDrag: Boolean,
    alphaState: MutableState<Float>,
    dropZones: State<DropZone>,
    haptic: HapticFeedback,
    isDragging: MutableState<Boolean>,
    chargingState: MutableIntState,
    job: MutableState<Job?>,
    cardSize: MutableState<IntSize>,
    dragOffset: MutableState<Offset>,
    scope: CoroutineScope,
    timestamp: Long,
    index: Int,
) {
    // Vertical movement is damped relative to horizontal movement.
    val target = offsetAnimatable.value
    val stretchedX = target.x + (delta.x)
    // Starting from (0, 0) with a delta of (10, 20), the card snaps to (10, 12).
    val flung = Offset(x = stretchedX, y = target.y + (delta.y * 0.6f))
    offsetAnimatable.snapTo(flung)
    // The card is marked as settling before the branch, so the flag is true whichever path
    // follows.
    isSettling.value = true
    if (shouldUpdateDrag) {
        shouldUpdateDrag.updateDragStateEntry(
            alphaState = alphaState,
            dropZones = dropZones,
            haptic = haptic,
            isDragging = isDragging,
            chargingState = chargingState,
            job = job,
            offsetAnimatable = offsetAnimatable,
            cardSize = cardSize,
            dragOffset = dragOffset,
            scope = scope,
            timestamp = timestamp,
            index = index,
        )
    } else {
        // Without a drag update, the only other effect is zero alpha.
        alphaState.value = 0f
    }
}
