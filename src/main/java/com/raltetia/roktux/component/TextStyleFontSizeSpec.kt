/*
 * Gives every font-size change in a conditional-style transition the same tween of
 * transitionDuration milliseconds, ignoring the segment's start and end states.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

internal class TextStyleFontSizeSpec(private val transitionDuration: Int) {
    @Composable
    operator fun invoke(segment: Transition.Segment<ConditionalStyleState>): FiniteAnimationSpec<Float> = tween(durationMillis = transitionDuration)
}
