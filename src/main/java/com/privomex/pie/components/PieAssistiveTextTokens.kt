/*
 * Maps a TextVariant to the icon and color used for assistive text, and holds the shared padding,
 * spacing, text style and icon size read from JetTheme.
 */
package com.privomex.pie.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.resources.DrawableIds
import theme.JetTheme

@Immutable
internal object PieAssistiveTextTokens {

    /**
     * Default has no icon and returns null, so callers must skip the icon; Error and Success
     * return drawable ids.
     */
    fun getIcon(variant: TextVariant): Int? {
        return when (variant) {
            TextVariant.Default -> null
            TextVariant.Error -> DrawableIds.ic_pie_alert_info_alert_circle
            TextVariant.Success -> DrawableIds.ic_pie_functionality_check_circle
        }
    }

    /**
     * This only reads theme values and emits no UI.
     */
    @Composable
    @ReadOnlyComposable
    fun color(variant: TextVariant) = when (variant) {
        TextVariant.Default -> JetTheme.colors.contentDefault
        TextVariant.Error -> JetTheme.colors.contentError
        TextVariant.Success -> JetTheme.colors.contentSuccess
    }

    /**
     * Only the top is set, to the theme's none spacing; the other sides default to zero.
     */
    val containerPaddingValues: PaddingValues
        @Composable
        @ReadOnlyComposable
        get() = PaddingValues(top = JetTheme.spacings.none.size)

    val contentSpacing: Dp
        @Composable
        @ReadOnlyComposable
        get() = JetTheme.spacings.huge.size

    val textStyle: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = JetTheme.typography.labelLargeStyle

    /**
     * This size is fixed rather than read from the theme, unlike the other tokens.
     */
    val iconSize = 18.dp
}
