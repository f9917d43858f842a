/*
 * Gives WidthUiModel animations a tween of transitionDuration milliseconds for any style state
 * change.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import com.raltetia.modelmapper.uimodel.ConditionalStyleState
import com.raltetia.modelmapper.uimodel.WidthUiModel

internal class ModifierFactoryUpdateTransitionDataWidth(private val transitionDuration: Int) {

    @Composable
    operator fun Transition.Segment<ConditionalStyleState>.invoke(): FiniteAnimationSpec<WidthUiModel> {
        // A non-numeric type like WidthUiModel interpolates only through a two-way vector
        // converter, such as the one-float width pair.
        return tween<WidthUiModel>(durationMillis = transitionDuration)
    }
}
