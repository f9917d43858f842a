/*
 * Draws a full-width strip as tall as the status bar inset and fills it with a colour that covers
 * the content below it.
 */
package com.renvalio.utilities.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.zIndex
import app.theme3.AppTheme

/**
 * The default colour is the theme's status bar colour at 70% opacity, so content underneath shows
 * through.
 */
@Composable
fun SetTranslucentStatusBar(
    modifier: Modifier = Modifier,
    color: Color = AppTheme.colors.statusBarColor.copy(alpha = 0.7f)
) {
    // Resolves to zero when there is no status bar inset, so the strip then takes no space.
    val statusBarPadding = WindowInsets.statusBars
        .asPaddingValues()
        .calculateTopPadding()

    // The raised z-index keeps the strip above siblings in the same parent.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(statusBarPadding)
            .background(color)
            .zIndex(10f)
    )
}
