package app.ui.style

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Style properties for a container.
 *
 * @param backgroundColor Background color
 * @param borderRadius Border radius for all four corners
 * @param border Border styles for each side
 * @param marginToList Margin to the list
 */
data class ContainerStyle(
    val backgroundColor: Color? = null,
    val borderRadius: BorderRadiusStyle = BorderRadiusStyle(),
    val border: BorderStyle = BorderStyle(),
    val marginToList: Dp? = null
)
