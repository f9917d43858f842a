package app.ui.style

import androidx.compose.ui.graphics.Color

/**
 * Text style properties; a null color means the caller's default (see colorOr).
 */
data class ThemeTextStyle(
    val color: Color? = null
)
