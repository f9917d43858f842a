/*
 * Suspend lambda object, run with a coroutine-scope receiver, that positions a card's animated
 * offset and then branches on a drag flag fixed at construction. Every piece of state it touches
 * arrives as a Compose state holder or a plain value captured at creation. Writes to hasStarted,
 * progress and the holders it forwards are therefore seen by every other reader of those holders.
 * The order is fixed: snap the offset first, mark the card as started, then either forward
 * everything to handleDragUpdate or clear progress.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.unit.IntSize
import app.dragdrop.DropZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Snaps the card to its start offset, then either continues the drag handling or resets the
 * progress.
 */
internal class CarouselCardLambda(
    private val animatable: Animatable<Offset, androidx.compose.animation.core.AnimationVector2D>,
    private val x: Float,
    private val y: Float,
    private val hasStarted: MutableState<Boolean>,
    private val dragging: Boolean,
    private val progress: MutableState<Float>,
    private val dropZone: State<DropZone>,
    private val haptics: HapticFeedback,
    private val dragActive: MutableState<Boolean>,
    private val pageIndex: MutableIntState,
    private val dragJob: MutableState<Job?>,
    private val containerSize: MutableState<IntSize>,
    private val dragOffset: MutableState<Offset>,
    private val scope: CoroutineScope,
    private val packedSize: Long,
    private val index: Int,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(receiverScope: CoroutineScope) {
        // snapTo moves the offset to (x, y) immediately, without animating, and stops any
        // animation still running on this Animatable.
        animatable.snapTo(Offset(x, y))
        // Set only after the snap, so anything observing hasStarted sees the card already at its
        // start offset.
        hasStarted.value = true
        // dragging is the captured constructor value, not a state read, so later changes to drag
        // state do not alter this branch.
        if (dragging) {
            handleDragUpdate(
                dragging,
                progress,
                dropZone,
                haptics,
                dragActive,
                pageIndex,
                dragJob,
                animatable,
                containerSize,
                dragOffset,
                scope,
                packedSize,
                index,
            )
        } else {
            // When not dragging, progress returns to 0f.
            progress.value = 0f
        }
    }
}
