package app.ui.style

import androidx.compose.ui.graphics.Color

/**
 * Style properties for buttons.
 *
 * @param textColor The text color
 * @param backgroundColor The background color
 * @param borderRadius Border radius for rounded corners
 * @param border Border styles for each side
 */
data class ButtonStyle(
    val textColor: Color? = null,
    val backgroundColor: Color? = null,
    val borderRadius: BorderRadiusStyle = BorderRadiusStyle(),
    val border: BorderStyle = BorderStyle()
)
