package app.ui

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * The shape with only its start corners rounded, for a strip that starts at a rounded edge.
 */
fun withStartPadding(shape: RoundedCornerShape): Shape =
    shape.copy(topEnd = CornerSize(0.dp), bottomEnd = CornerSize(0.dp))
