/*
 * Paints the assistant chat backdrop in one of two ways: a flat theme gradient, or an animated
 * runtime shader on Android 13 and later when the shader is available. A frame-driven coroutine
 * advances a clock and moves a point along a slow sine/cosine path. It stores the elapsed time,
 * the clamped position and the per-second velocity in remembered state. On each draw the Canvas
 * reads that state, writes it and the light or dark palette into the shader's uniforms, and fills
 * the whole area with one rectangle.
 */
package com.privomex.assistant.sdk.ui.chat

import android.os.Build
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import app.shader.rememberRealtimeBackgroundShader
import app.theme3.JetThemeValues
import app.shader.background.darkPalette
import app.shader.background.lightPalette
import kotlinx.coroutines.isActive
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

@Composable
fun AssistantChatBackground(modifier: Modifier = Modifier) {
    val fallbackBrush = JetThemeValues.gradients.aiContainerDefault
    // The shader is requested only on API 33 (TIRAMISU) or newer, and a null result on any level
    // also takes the gradient path.
    val shader = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        rememberRealtimeBackgroundShader()
    } else {
        null
    }
    if (shader == null) {
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(fallbackBrush)
        )
        // Returning here means the fallback creates no frame loop and no Canvas.
        return
    }

    // One Paint is reused across draws, and the shader is attached to it only around each
    // drawRect.
    val drawPaint = remember { Paint() }
    val palette = if (isSystemInDarkTheme()) {
        darkPalette
    } else {
        lightPalette
    }
    var timeSeconds by remember { mutableFloatStateOf(0f) }
    // Position is in normalized 0..1 coordinates, starting at the center.
    val entityOffset = remember { mutableStateOf(Offset(0.5f, 0.5f)) }
    val entityVelocity = remember { mutableStateOf(Offset.Zero) }

    LaunchedEffect(Unit) {
        var startNanos = 0L
        var previousNanos = 0L
        var previousOffset = Offset(0.5f, 0.5f)
        // The first frame only establishes the time base.
        withFrameNanos { frameTimeNanos ->
            startNanos = frameTimeNanos
            previousNanos = frameTimeNanos
        }
        // Runs once per frame until the effect is cancelled when the composable leaves
        // composition.
        while (isActive) {
            val frameTimeNanos = withFrameNanos { it }
            val elapsedSeconds = (frameTimeNanos - startNanos) / 1_000_000_000f
            val frameDeltaSeconds = (frameTimeNanos - previousNanos) / 1_000_000_000f
            previousNanos = frameTimeNanos

            // For example, at 0 s the point is (0.5, 0.64). x stays within 0.38..0.62 over a
            // period of about 14 s, and y within 0.36..0.64 over about 16.5 s.
            val x = 0.5f + 0.12f * sin(elapsedSeconds * 0.45f)
            val y = 0.5f + 0.14f * cos(elapsedSeconds * 0.38f)
            val newOffset = Offset(x, y)
            // A zero frame delta would divide by zero, so the velocity falls back to zero in that
            // case.
            val velocity = if (frameDeltaSeconds > 0f) {
                Offset(
                    x = (newOffset.x - previousOffset.x) / frameDeltaSeconds,
                    y = (newOffset.y - previousOffset.y) / frameDeltaSeconds,
                )
            } else {
                Offset.Zero
            }
            timeSeconds = elapsedSeconds
            // With the current amplitudes the point never leaves 0..1, so clamping changes nothing
            // unless the path is widened.
            entityOffset.value = Offset(
                x = newOffset.x.coerceIn(0f, 1f),
                y = newOffset.y.coerceIn(0f, 1f),
            )
            entityVelocity.value = velocity
            // The unclamped position is kept, so the next velocity follows the raw path.
            previousOffset = newOffset
        }
    }

    Canvas(modifier = modifier.fillMaxSize()) {
        drawIntoCanvas { canvas ->
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return@drawIntoCanvas

            // At least 1 px, so the resolution uniform is never zero.
            val width = size.width.coerceAtLeast(1f)
            val height = size.height.coerceAtLeast(1f)
            val normalizedVelocityX = entityVelocity.value.x
            val normalizedVelocityY = entityVelocity.value.y
            // Magnitude of the velocity, in normalized units per second.
            val speed = hypot(normalizedVelocityX.toDouble(), normalizedVelocityY.toDouble()).toFloat()

            val x = entityOffset.value.x.coerceIn(0f, 1f)
            val y = entityOffset.value.y.coerceIn(0f, 1f)

            // Each name and component count must match a uniform declared in the shader.
            shader.setFloatUniform("resolution", width, height)
            shader.setFloatUniform("entityPos", x, y)
            shader.setFloatUniform("entityVelocity", normalizedVelocityX, normalizedVelocityY)
            // Speed is scaled by 240 and capped at 3. For example, 0.01 units/s gives 2.4, and
            // anything above 0.0125 units/s reaches the cap.
            shader.setFloatUniform("entitySpeed", (speed * 240f).coerceIn(0f, 3f))
            shader.setFloatUniform("time", timeSeconds)
            // Only RGB is passed, so palette alpha does not reach the shader.
            shader.setFloatUniform(
                "backgroundColor",
                palette.background.red,
                palette.background.green,
                palette.background.blue,
            )
            shader.setFloatUniform(
                "blobRimColor",
                palette.blobRim.red,
                palette.blobRim.green,
                palette.blobRim.blue,
            )
            shader.setFloatUniform(
                "blobCoreColor",
                palette.blobCore.red,
                palette.blobCore.green,
                palette.blobCore.blue,
            )
            shader.setFloatUniform(
                "accentColor",
                palette.accent.red,
                palette.accent.green,
                palette.accent.blue,
            )

            drawPaint.asFrameworkPaint().shader = shader
            canvas.drawRect(
                left = 0f,
                top = 0f,
                right = size.width,
                bottom = size.height,
                paint = drawPaint,
            )
            // Clearing the shader after drawing keeps the reused Paint from holding it between
            // frames.
            drawPaint.asFrameworkPaint().shader = null
        }
    }
}
