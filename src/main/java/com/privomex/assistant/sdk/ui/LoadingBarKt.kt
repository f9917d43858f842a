/*
 * Draws an endlessly scrolling gradient bar of the given height across the full available width.
 * An infinite transition moves a progress value linearly from 0 to -1 every two seconds and then
 * restarts. drawLoadingBars reads that value inside the Canvas draw block and shifts two gradient
 * panels by that fraction of the width.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

@Composable
fun LoadingBar(
    height: Dp
) {
    val infiniteTransition = rememberInfiniteTransition()
    val progress = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = -1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 2000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        )
    )
    Canvas(modifier = Modifier
        .fillMaxWidth()
        .height(height)
    ) {
        drawLoadingBars(progress, this)
    }
}

/**
 * Because this read happens inside the Canvas draw lambda, the progress value is read during
 * drawing rather than during composition.
 */
private fun readProgress(progress: State<Float>) = progress.value

// Two adjacent gradient panels shifted left by the animated progress,
// so together they always cover the full width while the gradient scrolls.
private fun drawLoadingBars(progress: State<Float>, drawScope: DrawScope) {
    val colors = listOf(
        Color.Blue, Color.Red, Color.Green, Color.Blue
    )
    val width = drawScope.size.width
    val height = drawScope.size.height

    drawScope.run {
        val start = width * readProgress(progress)
        val firstStart = Offset(start, 0f)
        val firstEnd = Offset(start + width, 0f)
        val first = Brush.linearGradient(
            colors, start = firstStart, end = firstEnd
        )

        val secondStart = Offset(start + width, 0f)
        val secondEnd = Offset(start + 2 * width, 0f)
        val second = Brush.linearGradient(
            colors, start = secondStart, end = secondEnd
        )

        drawRect(
            brush = first,
            topLeft = firstStart,
            size = Size(
                width = width,
                height = height
            )
        )
        drawRect(
            brush = second,
            topLeft = secondStart,
            size = Size(
                width = width,
                height = height
            )
        )
    }
}
