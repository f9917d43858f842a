/*
 * Converts Dp values and DpSize pairs to pixel floats through the given Density, so results follow
 * that density's scale.
 */
package app.motion.model

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize

fun Dp.dpToPx(density: Density): Float = with(density) { this@dpToPx.toPx() }

fun DpSize.dpSizeToSize(density: Density): Size = Size(width.dpToPx(density), height.dpToPx(density))
