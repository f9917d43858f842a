/*
 * Resets the drag state with animation in a coroutine, passing its offset, scale, pending-drop
 * flag and charge generation and job unchanged to resetDragStateAsync. It takes no settle-timer
 * callback, so unlike the drop coroutines it cancels no timer.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.Job

private suspend fun offsetSettleCoroutine(
    offset: Animatable<Offset, AnimationVector2D>,
    scale: Animatable<Float, AnimationVector1D>,
    pendingDrop: MutableState<Boolean>,
    chargeProgress: MutableState<Float>,
    chargeGeneration: MutableIntState,
    chargeJob: MutableState<Job?>,
) {
    resetDragStateAsync(
        offset = offset,
        scale = scale,
        pendingDrop = pendingDrop,
        chargeProgress = chargeProgress,
        chargeGeneration = chargeGeneration,
        chargeJob = chargeJob,
        animate = true,
    )
}
