/*
 * Picks tab styling from the shared theme based on a tab's service kind and whether it is
 * selected. Closed and unavailable tabs ignore selection, while every other kind gives selected
 * tabs the main text color and label typography and shows the rest as subdued body text. Every
 * function is composable, and the color and shadow ones wrap their result with
 * rememberUpdatedState, so callers get a State whose value follows the latest arguments.
 */
package app.menu.tabs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.theme3.JetThemeValues
import app.ui.Elevation
import shapes.AppShapes
import app.menu.model.TabServiceKind

internal object JetTabLayoutDefaults {

    val tabBorderWidth = 2.dp
    val tabShape = AppShapes.roundedShape(50)

    @Composable
    fun iconColor(
            tabState: TabServiceKind,
            selected: Boolean
    ): State<Color> = rememberUpdatedState(
            when (tabState) {
                // Closed and unavailable tabs keep the same color whether selected or not; for
                // example a selected DELIVERY tab gets the text color, but a selected
                // CURRENTLY_CLOSED tab stays subdued.
                TabServiceKind.CURRENTLY_CLOSED -> JetThemeValues.colors.contentSubdued
                TabServiceKind.UNAVAILABLE -> JetThemeValues.colors.contentDisabled
                else -> if (selected) JetThemeValues.colors.text
                else JetThemeValues.colors.contentSubdued
            }
    )

    @Composable
    fun jetTabBackgroundColor(
            tabState: TabServiceKind
    ): Color = when (tabState) {
        TabServiceKind.CURRENTLY_CLOSED -> JetThemeValues.colors.containerDisabled
        else -> JetThemeValues.colors.container
    }

    @Composable
    fun jetTabShadow(
            tabState: TabServiceKind
    ): State<Elevation?> = rememberUpdatedState(
            when (tabState) {
                // Closed tabs get no elevation value, and all other kinds share elevation01.
                TabServiceKind.CURRENTLY_CLOSED -> null
                else -> JetThemeValues.elevations.elevation01
            }
    )

    @Composable
    fun textColor(
            tabState: TabServiceKind,
            selected: Boolean
    ): State<Color> =
            rememberUpdatedState(
                    when (tabState) {
                        TabServiceKind.CURRENTLY_CLOSED -> JetThemeValues.colors.contentSubdued
                        TabServiceKind.UNAVAILABLE -> JetThemeValues.colors.contentDisabled
                        else -> if (selected) JetThemeValues.colors.text
                        else JetThemeValues.colors.contentSubdued
                    }
            )

    @Composable
    fun textStyle(
            tabState: TabServiceKind,
            selected: Boolean
    ): TextStyle = when (tabState) {
        // Only a selected tab of a kind that is neither closed nor unavailable gets labelMedium;
        // every other case uses bodySmall.
        TabServiceKind.CURRENTLY_CLOSED -> JetThemeValues.typography.bodySmall
        TabServiceKind.UNAVAILABLE -> JetThemeValues.typography.bodySmall
        else -> if (selected) JetThemeValues.typography.labelMedium
        else JetThemeValues.typography.bodySmall
    }
}
