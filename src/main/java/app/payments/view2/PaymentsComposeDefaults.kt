package app.payments.view2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme3.JetThemeValues

/**
 * Object to hold defaults used by payments composables
 */
object PaymentsComposeDefaults {
    /**
     * Default alpha used when a payments composable is disabled.
     */
    val disabledAlpha = 0.5f

    /**
     * Returns [color] when [enabled] is true, otherwise the theme's disabled content color.
     */
    @Composable
    fun getDefaultColor(enabled: Boolean, color: Color = JetThemeValues.colors.contentDefault): Color {
        // When disabled, the color argument is ignored and the theme's disabled color is used.
        // disabledAlpha is not applied here.
        return if (enabled) color else JetThemeValues.colors.contentDisabled
    }
}
