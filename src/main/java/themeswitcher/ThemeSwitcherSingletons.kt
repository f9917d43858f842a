/*
 * Holds a shared composable lambda that draws VerticalThemeSegmentedButtons with theme_dark and an
 * empty lambda.
 */
package themeswitcher

import androidx.compose.runtime.Composable
import app.theme2.ThemeIds

object ThemeSwitcherSingletons {
    val themeSwitcherLambda: @Composable () -> Unit = { VerticalThemeSegmentedButtons(ThemeIds.theme_dark, {}) }
}
