/*
 * Holds drop shadows and optional inner shadows for one surface.
 */
package app.ui

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.shadow.Shadow

@Immutable
data class Elevation(
    val shadows: List<Shadow>,
    val insets: List<Shadow> = emptyList(),
)
