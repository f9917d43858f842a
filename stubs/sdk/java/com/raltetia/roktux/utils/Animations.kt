package com.raltetia.roktux.utils

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

/** Whether a part of the ads SDK's layout is (coming) in view or going out of it. */
enum class AnimationState { Show, Hide }

/**
 * The ads SDK's fade: fades the node in or out over [duration] ms as [animationState] says; once it
 * has faded out, [onAnimationComplete] runs.
 */
@Composable
internal fun Modifier.fadeInOutAnimationModifier(
    animationState: AnimationState,
    duration: Int,
    onAnimationComplete: () -> Unit,
): Modifier {
    val alpha by animateFloatAsState(
        targetValue = if (animationState == AnimationState.Show) 1f else 0f,
        animationSpec = tween(duration),
        label = "fadeInOut",
        finishedListener = { if (animationState == AnimationState.Hide) onAnimationComplete() },
    )
    return graphicsLayer { this.alpha = alpha }
}
