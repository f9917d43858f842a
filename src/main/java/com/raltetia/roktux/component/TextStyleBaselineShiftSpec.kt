/*
 * Supplies the animation spec used for baseline shift during a conditional-style transition: a
 * tween of fixed length with tween's default easing.
 */
package com.raltetia.roktux.component

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.BaselineShift
import com.raltetia.modelmapper.uimodel.ConditionalStyleState

/**
 * transitionDuration is passed straight to tween as durationMillis, and the segment is never read,
 * so every state change animates alike.
 */
internal class TextStyleBaselineShiftSpec(private val transitionDuration: Int) {
    @Composable
    operator fun invoke(segment: Transition.Segment<ConditionalStyleState>): FiniteAnimationSpec<BaselineShift> = tween(durationMillis = transitionDuration)
}
