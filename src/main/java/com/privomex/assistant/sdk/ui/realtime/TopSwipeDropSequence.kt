/*
 * Finishes a drop gesture: a ratio fade toward 1 is launched alongside, the card moves part of the
 * way toward the drop zone's center, onDrop gets the event, action and index, and the drag state
 * is then reset. The sequence needs a non-null drop zone and must be awaited for the reset to
 * happen.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import com.privomex.assistant.sdk.clients.realtime.model.events.server.model.CardAction
import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent
import app.dragdrop.DropZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal data class TopSwipeDropSequence(
    private val dropZone: DropZone?,
    private val startOffset: Offset,
    private val animatable: Animatable<Offset, AnimationVector2D>,
    private val onDrop: (RtaUiContentCardEvent, CardAction.Drop, Int) -> Unit,
    private val event: RtaUiContentCardEvent,
    private val drop: CardAction.Drop,
    private val dropIndex: Int,
    private val dragRatio: State<Float>,
    private val onRatio: (Float) -> Unit,
    private val ratioAnimatable: Animatable<Float, AnimationVector1D>,
    private val confirmedFlag: MutableState<Boolean>,
    private val offsetRatio: MutableState<Float>,
    private val chargingState: MutableIntState,
    private val jobState: MutableState<Job?>,
    private val coroutineScope: CoroutineScope
) {
    suspend fun run() {
        // The !! throws NullPointerException when dropZone is null, ending run before any
        // animation starts.
        val chipSlotCenter = dropZone!!.centerInRoot
        val dx = chipSlotCenter - startOffset
        val startAlpha = readFinalRatio(dragRatio)
        val aFade = Animatable(startAlpha)
        coroutineScope.launch {
            // Launched, not awaited, so the fade runs concurrently with the move below.
            AnimateSwipeReturn(aFade, onRatio).run()
        }
        // Move the card only part of the way towards the drop zone
        val animateFraction = 0.6f
        val aDx = dx * animateFraction
        // The move is added to the card's current offset, not to startOffset: with startOffset
        // (100, 200), zone center (300, 600) and current value (10, 0), dx is (200, 400), aDx is
        // (120, 240) and the target is (130, 240).
        val xTarget = animatable.value + aDx
        animatable.animateTo(
            targetValue = xTarget,
            animationSpec = tween(durationMillis = 140, easing = FastOutLinearInEasing)
        )
        // onDrop is called only after the partial move completes, and the drag state is reset
        // after it.
        onDrop(event, drop, dropIndex)
        resetDragStateEntry(
            animatable,
            ratioAnimatable,
            confirmedFlag,
            offsetRatio,
            onRatio,
            chargingState,
            jobState
        )
    }
    
    private data class AnimateSwipeReturn(
        private val ratioAnimatable: Animatable<Float, AnimationVector1D>,
        private val onRatio: (Float) -> Unit
    ) {
        suspend fun run() {
            // A tween with no easing uses the Compose default, FastOutSlowInEasing.
            ratioAnimatable.animateTo(1f, tween(durationMillis = 160)) {
                onRatio(value)
            }
        }
    }
}
