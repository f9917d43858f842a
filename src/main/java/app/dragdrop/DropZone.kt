/*
 * A circular area given by a center in root coordinates and a radius in pixels.
 */
package app.dragdrop

import androidx.compose.ui.geometry.Offset

data class DropZone(
    val centerInRoot: Offset,
    val radiusPx: Float
)
