/*
 * Maps an AssistiveTextVariant to the spacing, padding, text style, icon and colour used for
 * assistive text. The composable getters read JetThemeValues, so they can only be used during
 * composition and follow the active theme. iconSize and getIcon are plain values that work outside
 * composition.
 */
package com.privomex.pie2.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import drawables.PieIconIds
import app.theme3.JetThemeValues

@Immutable
object PieAssistiveTextTokens {
    val contentSpacing: Dp
        @Composable
        @ReadOnlyComposable
        get() = JetThemeValues.spacings.contentGap

    /**
     * Only the top edge is padded, using the theme's text padding. This separates the assistive
     * text from the content above it.
     */
    val containerPaddingValues: PaddingValues
        @Composable
        @ReadOnlyComposable
        get() = PaddingValues(
            start = 0.dp,
            top = JetThemeValues.spacings.textPadding,
            end = 0.dp,
            bottom = 0.dp,
        )

    val textStyle: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = JetThemeValues.typography.captionMedium

    val iconSize = 18.dp

    /**
     * Returns null for Default, which means no icon. Error and Success each map to a drawable
     * resource id.
     */
    @DrawableRes
    fun getIcon(variant: AssistiveTextVariant): Int? {
        return when (variant) {
            AssistiveTextVariant.Default -> null

            AssistiveTextVariant.Error -> PieIconIds.ic_pie_alert_info_alert_circle
            AssistiveTextVariant.Success -> PieIconIds.ic_pie_functionality_check_circle
        }
    }

    /**
     * Picks the theme content colour that matches the variant. It is read-only, so it never writes
     * composition state.
     */
    @ReadOnlyComposable
    @Composable
    fun color(variant: AssistiveTextVariant): Color {
        return when (variant) {
            AssistiveTextVariant.Default -> JetThemeValues.colors.contentDefault

            AssistiveTextVariant.Error -> JetThemeValues.colors.contentError
            AssistiveTextVariant.Success -> JetThemeValues.colors.contentSuccess
        }
    }
}
