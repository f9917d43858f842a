/*
 * Returns one tween spec for min width Dp values on any ConditionalStyleState transition,
 * whichever states it moves between.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

internal class ModifierFactoryUpdateTransitionDataMinWidth(private val transitionDuration: Int) {

    @Composable
    operator fun Transition.Segment<ConditionalStyleState>.invoke(): FiniteAnimationSpec<Dp> {
        // A transitionDuration of 0 makes the new value apply at once.
        return tween<Dp>(durationMillis = transitionDuration)
    }
}
