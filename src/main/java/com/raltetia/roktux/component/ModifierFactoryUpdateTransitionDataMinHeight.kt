/*
 * Min height counterpart: each ConditionalStyleState segment animates its Dp value over
 * transitionDuration milliseconds.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

internal class ModifierFactoryUpdateTransitionDataMinHeight(private val transitionDuration: Int) {

    @Composable
    operator fun Transition.Segment<ConditionalStyleState>.invoke(): FiniteAnimationSpec<Dp> {
        // Neither delay nor easing is passed, so tween adds no delay and uses FastOutSlowInEasing.
        return tween<Dp>(durationMillis = transitionDuration)
    }
}
