package app.statusbar

import android.view.View
import android.view.Window
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

/**
 * [StatusBarColorController] backed by a [Window].
 */
class WindowStatusBarController(private val view: View, private val window: Window?) : StatusBarColorController {

    /**
     * Null only when window is null, and then icon updates are skipped.
     */
    private val insetsController: WindowInsetsControllerCompat? =
        window?.let { WindowCompat.getInsetsController(it, view) }

    override fun setStatusBarColor(
        color: Color,
        darkIcons: Boolean,
        transformColorForLightContent: (Color) -> Color
    ) {
        // Update icon color.
        setLightStatusIcons(darkIcons)

        val w = window ?: return
        // Update status bar color
        val statusBarColor = if (!darkIcons || insetsController?.isAppearanceLightStatusBars == true) {
            // Light icons always keep the given color. Dark icons keep it only when the light status bar
            // appearance (dark icons) took effect, otherwise the transform is applied.
            color
        } else {
            // Dark icons could not be applied, so adapt the color to the light icons
            transformColorForLightContent(color)
        }
        // Window expects a packed ARGB int, not a Compose Color.
        w.statusBarColor = statusBarColor.toArgb()
    }

    fun setLightStatusIcons(value: Boolean) {
        insetsController?.isAppearanceLightStatusBars = value
    }
}
