/*
 * Builds the Dp animation spec for max width as a tween whose length, in milliseconds, comes from
 * the constructor.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

internal class ModifierFactoryUpdateTransitionDataMaxWidth(private val transitionDuration: Int) {

    @Composable
    operator fun Transition.Segment<ConditionalStyleState>.invoke(): FiniteAnimationSpec<Dp> {
        // The receiver only supplies the shape that Compose's transitionSpec lambdas expect, so
        // the spec is the same for every pair of states.
        return tween<Dp>(durationMillis = transitionDuration)
    }
}
