package app.ui

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.unit.dp

/**
 * Zero-size corner shared by all four helpers. Each helper copies the shape, so the receiver is
 * left unchanged.
 */
private val zeroPadding = CornerSize(0.dp)

/**
 * Keeps only the bottom corners of this shape; the top corners become square.
 */
fun CornerBasedShape.Bottom() = copy(
    topStart = zeroPadding,
    topEnd = zeroPadding,
)

/**
 * Keeps only the end corners of this shape; the start corners become square.
 */
fun CornerBasedShape.End() = copy(
    topStart = zeroPadding,
    bottomStart = zeroPadding,
)

/**
 * Keeps only the start corners of this shape; the end corners become square.
 */
fun CornerBasedShape.Start() = copy(
    topEnd = zeroPadding,
    bottomEnd = zeroPadding,
)

/**
 * Keeps only the top corners of this shape; the bottom corners become square.
 */
fun CornerBasedShape.Top() = copy(
    bottomEnd = zeroPadding,
    bottomStart = zeroPadding,
)
