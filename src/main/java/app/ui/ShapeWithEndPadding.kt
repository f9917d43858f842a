package app.ui

import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.graphics.Shape

/**
 * The shape with square end corners, so it runs flush into what follows it at its end (a signpost
 * attached to tabs). A shape without corners is returned as it is.
 */
fun Shape.withEndPadding(): Shape =
    (this as? CornerBasedShape)?.copy(topEnd = CornerSize(0), bottomEnd = CornerSize(0)) ?: this
