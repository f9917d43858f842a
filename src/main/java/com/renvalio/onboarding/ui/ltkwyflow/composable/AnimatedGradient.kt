package com.renvalio.onboarding.ui.ltkwyflow.composable

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import app.theme3.JetThemeValues

/**
 * The migration screen's top section: a gradient from the brand colour to the background whose
 * direction sweeps slowly back and forth.
 */
@Composable
internal fun AnimatedGradient(modifier: Modifier = Modifier) {
    val transition = rememberInfiniteTransition(label = "migrationGradient")
    val shift by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 6_000, easing = LinearEasing), RepeatMode.Reverse),
        label = "migrationGradientShift",
    )
    val colors = listOf(JetThemeValues.colors.brand, JetThemeValues.colors.backgroundSubtle, JetThemeValues.colors.background)
    Box(
        modifier = modifier.background(
            Brush.linearGradient(colors = colors, start = Offset(shift, 0f), end = Offset(0f, 2000f - shift)),
        ),
    )
}
