/*
 * Finishes a swipe that sends the card off to the side: a ratio fade toward 1 is launched
 * alongside, the card slides out, the event is emitted, and offset, ratio and confirmation state
 * are then returned to their starting values. The fade runs on its own Animatable seeded from the
 * drag ratio, separate from ratioAnimatable.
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal data class TopSwipeCompleteSequence(
    private val offsetAnimatable: Animatable<Offset, AnimationVector2D>,
    private val onEvent: (RtaUiContentCardEvent) -> Unit,
    private val event: RtaUiContentCardEvent,
    private val ratioAnimatable: Animatable<Float, AnimationVector1D>,
    private val confirmedFlag: MutableState<Boolean>,
    private val offsetRatio: MutableState<Float>,
    private val onRatio: (Float) -> Unit,
    private val dragRatio: State<Float>,
    private val cardSize: MutableState<IntSize>,
    private val chargingState: MutableIntState,
    private val jobState: MutableState<Job?>,
    private val coroutineScope: CoroutineScope
) {
    suspend fun run() {
        val fadeFrom = readFinalRatio(dragRatio)
        val fadeAlphaAnimatable = Animatable(fadeFrom)
        // Launched, not awaited, so the fade proceeds concurrently with the slide and may still be
        // running when run returns.
        coroutineScope.launch {
            FadeInAlphaCoroutine(fadeAlphaAnimatable, onRatio).run()
        }
        val chipWidth = readCardSizeLong(cardSize).width.toFloat()
        val direction = 1.2f
        // The target is 1.2 times the card width, so a card 300 px wide slides to x = 360, beyond
        // its own width.
        val targetX = chipWidth * direction
        animateTargetXEntry(offsetAnimatable, targetX)
        // The event fires only after the slide has finished, and before the card is snapped back
        // to zero.
        onEvent(event)
        offsetAnimatable.snapTo(Offset.Zero)
        // This is awaited, so the flags below are cleared only once the ratio reaches 1.
        ratioAnimatable.animateTo(1f, tween(140, easing = FastOutSlowInEasing))
        confirmedFlag.value = false
        offsetRatio.value = 0f
        resetChargingStateEntry(chargingState, jobState, fromOut = true)
        onRatio(0f)
    }
    
    private data class FadeInAlphaCoroutine(
        private val ratioAnimatable: Animatable<Float, AnimationVector1D>,
        private val onRatio: (Float) -> Unit
    ) {
        suspend fun run() {
            ratioAnimatable.animateTo(1f, tween(durationMillis = 160, easing = FastOutLinearInEasing)) {
                onRatio(value)
            }
        }
    }
}
