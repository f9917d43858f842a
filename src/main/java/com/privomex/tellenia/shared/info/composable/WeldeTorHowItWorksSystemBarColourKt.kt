/*
 * Sets the status bar colour from the sheet position: the theme background when full screen,
 * otherwise transparent, with dark icons on a light system theme.
 */
package com.privomex.tellenia.shared.info.composable

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import com.privomex.widgets.legacy.ui.SheetValue
import app.statusbar.rememberSystemUiController
import app.theme3.JetThemeValues

@Composable
internal fun WeldeTorHowItWorksSystemBarColour(
        position: SheetValue,
) {
    val systemUiController = rememberSystemUiController()
    val statusBarColour = JetThemeValues.colors.background

    val isDarkTheme = isSystemInDarkTheme()

    // The effect is keyed on position only, so a theme change alone does not rerun it until the
    // position changes.
    LaunchedEffect(position) {
        systemUiController.setStatusBarColor(
                color = if (position == SheetValue.FullScreen) statusBarColour else Color.Transparent,
                darkIcons = !isDarkTheme
        )
    }
}
