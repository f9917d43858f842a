/*
 * Runs a settle step in a coroutine. It passes the shared offset, scale, pending-drop flag and
 * charge state to resetDragStateAsync with animate = true, then invokes cancelSettleTimer.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.Job

private suspend fun dropSettleCoroutine(
    cancelSettleTimer: () -> Unit,
    offset: Animatable<Offset, AnimationVector2D>,
    scale: Animatable<Float, AnimationVector1D>,
    pendingDrop: MutableState<Boolean>,
    chargeProgress: MutableState<Float>,
    chargeGeneration: MutableIntState,
    chargeJob: MutableState<Job?>,
) {
    // Animate home and reset the drag state, then cancel the settle timer.
    resetDragStateAsync(
        offset = offset,
        scale = scale,
        pendingDrop = pendingDrop,
        chargeProgress = chargeProgress,
        chargeGeneration = chargeGeneration,
        chargeJob = chargeJob,
        animate = true,
    )
    // Placed after the reset call, so the timer is cleared only once that suspending call has
    // returned.
    cancelSettleTimer()
}
