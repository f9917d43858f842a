package app.ui.style

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Style properties for border side.
 *
 * @param color Border color
 * @param width Border width
 */
data class BorderSideStyle(
    val color: Color? = null,
    val width: Dp? = null
)
