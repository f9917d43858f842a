/*
 * Draws a repeating pulse at a map location: a dark circle that grows and then fades inside a
 * 140dp square. One Animatable moves progress from 0 to 1, and WaveCircle turns each progress
 * value into a radius and an alpha.
 */
package welvavex

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.google.android.gms.maps.model.LatLng

@Composable
fun MapComposeLayerScope.PulseAnimation(
    location: LatLng,
    modifier: Modifier = Modifier,
) {
    val progress = remember { Animatable(0f) }

    // Keyed on Unit, the animation starts once when this composable enters and never returns, so
    // it runs until it leaves. Each cycle holds progress at 0, where the radius is zero, for
    // 1400ms, then animates to 1 over 1400ms and restarts from 0.
    LaunchedEffect(Unit) {
        progress.animateTo(
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 1400,
                    delayMillis = 1400,
                    easing = FastOutSlowInEasing,
                ),
            ),
        )
    }

    Box(
        modifier = modifier
            .alignToLocation(location)
            .size(140.dp),
        contentAlignment = Alignment.Center,
    ) {
        WaveCircle(progress = progress.value)
    }
}

@Composable
private fun WaveCircle(progress: Float) {
    Canvas(modifier = Modifier.fillMaxSize()) {
        val maxRadiusPx = size.minDimension / 2

        // The circle grows during the first 64% of the cycle and fades out in the rest.
        val scale = if (progress < 0.64f) {
            progress / 0.64f
        } else {
            1f
        }

        // At progress 0.32 the scale is 0.5, alpha is 0.7 and opacity is 1, so the circle is drawn
        // at half radius with a final alpha of 0.28.
        val alpha = if (progress < 0.64f) {
            1 - ((progress / 0.64f) * 0.6f)
        } else {
            1 - 0.6f
        }

        val opacity = if (progress < 0.64f) {
            1f
        } else {
            // At progress 0.82 the opacity is 0.5, which gives a final alpha of 0.4 × 0.5 × 0.4 =
            // 0.08. At progress 1 the opacity reaches 0.
            1f - ((progress - 0.64f) / 0.36f)
        }

        drawCircle(
            color = Color.Black,
            radius = maxRadiusPx * scale,
            alpha = alpha * opacity * 0.4f,
        )
    }
}
