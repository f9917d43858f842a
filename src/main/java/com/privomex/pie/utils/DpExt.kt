/*
 * Dp helpers for square sizes, pixel-to-Dp conversion capped at 3000.dp, and sizes scaled by the
 * user's font scale.
 */
package com.privomex.pie.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.Stable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

@Stable
fun Dp.squareDpSize() = DpSize(width = this, height = this)

/**
 * Returns true only for exactly 3000.dp, the ceiling toDpClamped returns, so it can detect a
 * clamped result.
 */
fun Dp.isMaxValue(): Boolean = this == 3_000.dp

// Caps the pixel value at 21000 and the resulting size at 3000.dp
fun Float.toDpClamped(density: Density): Dp =
    (this.coerceAtMost(21_000F) / density.density).coerceAtMost(3000F).dp

/**
 * For example, 8000 px at density 2 gives 4000, which is capped to 3000.dp.
 */
inline fun Int.intToDpClamped(density: Density) = this.toFloat().toDpClamped(density)

@Composable
@ReadOnlyComposable
fun Dp.fontScaled(): Dp {
    return this * LocalDensity.current.fontScale
}
