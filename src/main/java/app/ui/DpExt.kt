/*
 * Converts pixels to Dp with fixed caps, scales Dp by the font scale, and checks remainders.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.Stable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

/**
 * For example, 12f and 4f leave remainder 0, so the result is true.
 */
@Stable
fun Float.isMultipleOf(other: Float): Boolean = remainderDp(other) == (0f).dp

fun Dp.isMaxValue(): Boolean = this == 3000.dp

/**
 * Caps the input at 21000 px and the output at 3000 dp, which is the value isMaxValue tests. For
 * example, 600 px at density 2 gives 300 dp.
 */
fun Float.pxToDp(density: Density): Dp {
    val px = this.coerceAtMost(21000f)
    val dp = (px / density.density).coerceAtMost(3000f)
    return dp.dp
}

fun Int.intPxToDp(density: Density) = this.toFloat().pxToDp(density)

@Composable
@ReadOnlyComposable
fun fontScaled(value: Dp) = (value.value * LocalDensity.current.fontScale).dp

@Stable
fun dpSize(size: Dp) = DpSize(
    width = size,
    height = size,
)

@Stable
fun Float.remainderDp(other: Float) = (this % other).dp
