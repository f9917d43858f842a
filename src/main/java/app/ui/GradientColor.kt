/*
 * Holds one Color together with the Float stop where it applies.
 */
package app.ui

import androidx.compose.ui.graphics.Color

data class GradientColor(
    val color: Color,
    val stop: Float,
)
