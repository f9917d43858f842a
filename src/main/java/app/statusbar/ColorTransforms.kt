package app.statusbar

import androidx.compose.ui.graphics.Color

/**
 * Colour transforms for [StatusBarColorController.setStatusBarColor].
 */
object ColorTransforms {
    /** Leaves the colour as it is. */
    fun identity(): (Color) -> Color = { it }
}
