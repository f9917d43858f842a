/*
 * Animates DpOffset values for conditional style changes with a tween of transitionDuration
 * milliseconds; x and y follow the same timing and easing, so both finish together.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.DpOffset
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

internal class ModifierFactoryUpdateTransitionDataOffset(private val transitionDuration: Int) {

    @Composable
    operator fun Transition.Segment<ConditionalStyleState>.invoke(): FiniteAnimationSpec<DpOffset> {
        return tween<DpOffset>(durationMillis = transitionDuration)
    }
}
