package geometry

import androidx.compose.ui.geometry.Offset

/**
 * Returns this vector scaled to unit length, or [Offset.Zero] for a zero-length vector.
 */
internal fun Offset.normalize(): Offset {
    val distance = getDistance()
    // The guard avoids 0/0, which would give NaN components.
    return if (distance == 0.0f) Offset.Zero else this / distance
}
