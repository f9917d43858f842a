package app.ui

import androidx.compose.ui.graphics.Path
import java.lang.Float.intBitsToFloat

/**
 * The scale packs two float bit patterns: the high 32 bits scale x and the low 32 bits scale y, so
 * bits of 2f in the high word double x.
 */
fun Path.scaleMoveTo(
    scale: Long,
    x: Float,
    y: Float,
) {
    val w0 = (scale shr 32).toInt()
    val w1 = (scale and 0xffff_ffff).toInt()
    moveTo(
        x * intBitsToFloat(w0),
        y * intBitsToFloat(w1),
    )
}

fun Path.scaleLineTo(
    scale: Long,
    x: Float,
    y: Float,
) {
    val w0 = (scale shr 32).toInt()
    val w1 = (scale and 0xffff_ffff).toInt()

    lineTo(
        x * intBitsToFloat(w0),
        y * intBitsToFloat(w1),
    )
}

fun Path.scaleCurveTo(
    scale: Long,
    x1: Float,
    y1: Float,
    x2: Float,
    y2: Float,
    x3: Float,
    y3: Float,
) {
    val w0 = (scale shr 32).toInt()
    val w1 = (scale and 0xffff_ffff).toInt()

    // All three points get the same x and y factors, so the curve is scaled exactly, without
    // distortion.
    cubicTo(
        x1 * intBitsToFloat(w0),
        y1 * intBitsToFloat(w1),
        x2 * intBitsToFloat(w0),
        y2 * intBitsToFloat(w1),
        x3 * intBitsToFloat(w0),
        y3 * intBitsToFloat(w1),
    )
}
