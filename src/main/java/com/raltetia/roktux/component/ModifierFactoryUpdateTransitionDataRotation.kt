/*
 * Provides the Float rotation animation spec for ConditionalStyleState transitions: a tween of
 * transitionDuration milliseconds that is the same for every segment, since the segment's states
 * are not consulted.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

internal class ModifierFactoryUpdateTransitionDataRotation(private val transitionDuration: Int) {

    @Composable
    operator fun Transition.Segment<ConditionalStyleState>.invoke(): FiniteAnimationSpec<Float> {
        return tween<Float>(durationMillis = transitionDuration)
    }
}
