/*
 * Builds a diagonal gradient brush for skeleton placeholders with a highlight that sweeps without
 * end. An infinite transition animates a float from 0 to 1500 over 1200ms, and the brush is
 * rebuilt from that value on every frame. It must be called from composition, and each call site
 * gets its own transition.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import app.theme3.JetThemeValues

@Composable
fun shimmerBrush(): Brush =
    rememberInfiniteTransition(label = "shimmer_transition").let { transition ->
        val translateAnim by transition.animateFloat(
            initialValue = 0f,
            targetValue = 1500f,
            animationSpec = infiniteRepeatable(
                animation = tween(1200),
                repeatMode = RepeatMode.Restart,
            ),
            label = "shimmer_animation",
        )

        // The gradient end point moves diagonally away from the origin as the animation runs.
        Brush.linearGradient(
            colors = listOf(
                JetThemeValues.colors.skeletonBase,
                JetThemeValues.colors.skeletonHighlight.copy(alpha = 0.3f),
                JetThemeValues.colors.skeletonBase,
            ),
            start = Offset.Zero,
            end = Offset(translateAnim, translateAnim)
        )
    }
