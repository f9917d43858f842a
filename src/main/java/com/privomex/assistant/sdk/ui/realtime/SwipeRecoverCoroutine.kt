/*
 * Recovers a swiped card by handing its offset, alpha, visibility, charging state and job straight
 * to resetDragStateEntry, the same call SwipeSettleCoroutine makes with identical arguments.
 */
package com.privomex.assistant.sdk.ui.realtime

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.Job

/**
 * As an expression body, it returns whatever resetDragStateEntry returns and adds no steps of its
 * own.
 */
internal suspend fun SwipeRecoverCoroutine(
    offsetAnimatable: Animatable<Offset, AnimationVector2D>,
    alphaAnimatable: Animatable<Float, AnimationVector1D>,
    isVisible: MutableState<Boolean>,
    alphaState: MutableState<Float>,
    onAlpha: (Float) -> Unit,
    chargingState: MutableIntState,
    job: MutableState<Job?>,
) = offsetAnimatable.resetDragStateEntry(
    alphaAnimatable = alphaAnimatable,
    isVisible = isVisible,
    alphaState = alphaState,
    onAlpha = onAlpha,
    chargingState = chargingState,
    job = job,
)
