package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.animation.core.b_2
import androidx.compose.animation.core.c_2
import androidx.compose.animation.core.l_2
import androidx.compose.animation.core.o_2
import androidx.compose.animation.core.p_2
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntSize
import com.privomex.assistant.sdk.realtime.uievents.RtaUiContentCardEvent
import kotlinx.coroutines.Job
import lg1.i_2
import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.dismissTopSwipeCard(
    dragProgress: MutableState<Float>,
    storeDistance: MutableState<Boolean>,
    screenDragOffsetY: b_2<Offset, p_2>,
    onDismiss: (RtaUiContentCardEvent) -> Unit,
    frontEvent: RtaUiContentCardEvent,
    swipeProgress: b_2<Float, o_2>,
    onSwipeProgress: (Float) -> Unit,
    chargedState: MutableState<Boolean>,
    chargingProgress: MutableIntState,
    chargeJob: MutableState<Job?>,
    chargeProgress: State<Float>,
    cardSize: MutableState<IntSize>
) {
    // Charging state is cleared before the fly-out starts.
    setChargingFlag(chargedState, value = false)
    dragProgress.value = 0f
    resetChargingStateEntry(chargingProgress, chargeJob, true)

    storeDistance.value = false

    val spit =
        c_2.b(readFinalRatio(chargeProgress))
    i_2.d(this) {
        spit.f(
            1f,
            l_2.l(
                160,
                easing = androidx.compose.animation.core.n0_2.c()
            )
        ) { onSwipeProgress(n()) }
    }

    // Fly the card out above its own height
    val flyY = -(readCardSizeLong(cardSize) and 0xffffffffL).toInt() * 1.2f
    // A height of 500 gives a target of -600, 20% past the card's own height.
    animateTargetY(screenDragOffsetY, flyY)
    // Dismissal happens only after the fly-out animation returns.
    onDismiss(frontEvent)

    // The offset resets after dismissal, so the next card starts at rest.
    screenDragOffsetY.u(Offset.Zero)
    swipeProgress.f(
        1f,
        l_2.l(
            140,
            easing = androidx.compose.animation.core.n0_2.d()
        )
    )
    // Once the 140 ms run ends, progress is reported as 0.
    onSwipeProgress(0f)
}
