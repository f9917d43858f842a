package app.ui

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.geometry.Size

/**
 * The scale's width multiplies x and its height multiplies y, so a width of 2f doubles x.
 */
fun Path.scaleMoveTo(
    scale: Size,
    x: Float,
    y: Float,
) {
    moveTo(
        x * scale.width,
        y * scale.height,
    )
}

fun Path.scaleLineTo(
    scale: Size,
    x: Float,
    y: Float,
) {

    lineTo(
        x * scale.width,
        y * scale.height,
    )
}

fun Path.scaleCurveTo(
    scale: Size,
    x1: Float,
    y1: Float,
    x2: Float,
    y2: Float,
    x3: Float,
    y3: Float,
) {

    // All three points get the same x and y factors, so the curve is scaled exactly, without
    // distortion.
    cubicTo(
        x1 * scale.width,
        y1 * scale.height,
        x2 * scale.width,
        y2 * scale.height,
        x3 * scale.width,
        y3 * scale.height,
    )
}
