package app.statusbar

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance

/**
 * An interface representing the ability to change the color of the device's status bar.
 *
 * @see [WindowStatusBarController]
 */
@Stable
interface StatusBarColorController {
    /**
     * @param color Color to use as the status bar color.
     * @param darkIcons If true, the icons will be dark, otherwise they will be light.
     * @param transformColorForLightContent A lambda that transforms the given [color]
     *   to one that is appropriate for light status bar icons.
     */
    fun setStatusBarColor(
        color: Color,
        darkIcons: Boolean = color.luminance() > .5f,
        transformColorForLightContent: (Color) -> Color = ColorTransforms.identity(),
    )
}
