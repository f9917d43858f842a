package app.ui.style

import androidx.compose.ui.graphics.Color

/**
 * Style properties for backgrounds.
 *
 * @param color The background color
 */
data class BackgroundStyle(
    val color: Color? = null
)
