package app.ui.style

import androidx.compose.ui.unit.Dp

/**
 * Style properties for border radius.
 *
 * @param topLeft Border radius for top-left corner
 * @param topRight Border radius for top-right corner
 * @param bottomLeft Border radius for bottom-left corner
 * @param bottomRight Border radius for bottom-right corner
 */
data class BorderRadiusStyle(
    val topLeft: Dp? = null,
    val topRight: Dp? = null,
    val bottomLeft: Dp? = null,
    val bottomRight: Dp? = null
)
