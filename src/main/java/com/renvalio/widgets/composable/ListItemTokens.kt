/*
 * Collects the colors, text styles, paddings and sizes used to draw list items. The theme-backed
 * getters read JetThemeValues, so they are marked @ReadOnlyComposable and can only be called
 * during composition. The three size getters return fixed dp constants and work anywhere. The
 * secondary and meta text styles are built identically, from the same typography and the same
 * subdued color.
 */
package com.renvalio.widgets.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.LineMode2
import app.theme3.JetThemeValues

internal object ListItemTokens {

    private val minHeight: Dp = 40.dp
    private val iconSize: Dp = 24.dp
    /**
     * The thumbnail is wider than tall, 32 by 24 dp, unlike the square 24 dp icon.
     */
    private val thumbnailSize = DpSize(
        width = 32.dp,
        height = 24.dp,
    )

    @Composable
    @ReadOnlyComposable
    fun getBackgroundColor(): Color = JetThemeValues.colors.background

    @Composable
    @ReadOnlyComposable
    fun getPrimaryTextStyle(): TextStyle = JetThemeValues.typography.primaryBody.copy(
        color = JetThemeValues.colors.contentDefault
    )

    @Composable
    @ReadOnlyComposable
    fun getSecondaryTextStyle(): TextStyle = JetThemeValues.typography.secondaryBody.copy(
        color = JetThemeValues.colors.contentSubdued
    )

    @Composable
    @ReadOnlyComposable
    fun getMetaTextStyle(): TextStyle = JetThemeValues.typography.secondaryBody.copy(
        color = JetThemeValues.colors.contentSubdued
    )

    @Composable
    @ReadOnlyComposable
    fun getRippleColor(): Color = JetThemeValues.colors.ripple

    @Composable
    @ReadOnlyComposable
    fun getIconTint(): Color = JetThemeValues.colors.contentSubdued

    @Composable
    @ReadOnlyComposable
    fun contentPaddingVertical(variant: LineMode2): Dp = when (variant) {
        LineMode2.SingleLine,
        LineMode2.MultiLine -> JetThemeValues.spacings.contentPadding
        LineMode2.Compact -> JetThemeValues.spacings.compactPadding
    }

    @Composable
    @ReadOnlyComposable
    fun getContentPaddingHorizontal(): Dp = JetThemeValues.spacings.contentPadding

    fun getMinHeight(): Dp = minHeight

    fun getIconSize(): Dp = iconSize

    fun getThumbnailSize(): DpSize = thumbnailSize
}
