package geometry

import androidx.compose.ui.geometry.Offset

/**
 * Vector dot (inner) product of two vectors.
 */
internal infix fun Offset.dot(other: Offset): Float {
    // Example: (1,2) dot (3,4) = 3 + 8 = 11; perpendicular vectors give 0.
    return x * other.x + y * other.y
}
