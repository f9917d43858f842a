/*
 * Supplies a PaddingValues tween for conditional style transitions that lasts transitionDuration
 * milliseconds whatever the from and to states are, with no delay and tween's default easing
 * curve.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

internal class ModifierFactoryUpdateTransitionDataPadding(private val transitionDuration: Int) {

    @Composable
    operator fun Transition.Segment<ConditionalStyleState>.invoke(): FiniteAnimationSpec<PaddingValues> {
        return tween<PaddingValues>(durationMillis = transitionDuration)
    }
}
