/*
 * Returns a diagonal linear gradient whose end point is animated without stopping, so the
 * translucent middle colour band sweeps outward from the top-left corner and then jumps back.
 */
package app.ordersummary.ui

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import app.theme3.ThemeValues

@Composable
fun shimmerBrush(): Brush {
    val colors = listOf(
        ThemeValues.colors.palette34,
        ThemeValues.colors.palette41.copy(alpha = 0.30f),
        ThemeValues.colors.palette34,
    )

    val transition = rememberInfiniteTransition(label = "shimmer_transition")
    val translateAnim = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1500f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1200),
            repeatMode = RepeatMode.Restart
        ),
        label = "shimmer_animation"
    )

    // Reading translateAnim.value during composition recomposes the caller on each frame; past the
    // end point the default clamp tile mode repeats the outer colour, which is also the start
    // colour.
    return Brush.linearGradient(
        colors = colors,
        start = Offset.Zero,
        end = Offset(x = translateAnim.value, y = translateAnim.value)
    )
}
