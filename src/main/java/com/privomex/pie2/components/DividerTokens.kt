/*
 * Supplies divider styling: a fixed padding and line thickness, plus colors, label padding,
 * spacing and text style taken from the theme. colors picks the divider and label colors by
 * variant, and labelPaddingValues applies labelSpacing on both horizontal sides. The composable
 * getters read JetThemeValues, so they can only be used during composition.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme3.JetThemeValues
import app.ui.getLineWidth

@Immutable
object PieDividerTokens {
    @Immutable
    data class Colors(
        val dividerColor: Color,
        val labelColor: Color
    )

    private val defaultPadding: Dp = 16.dp
    /**
     * Computed once by getLineWidth when the object is first initialized, unlike the theme values,
     * which are read on each access.
     */
    private val dividerThickness: Dp = getLineWidth()

    val padding: Dp
        get() = defaultPadding

    val thickness: Dp
        get() = dividerThickness

    @Composable
    @ReadOnlyComposable
    fun colors(variant: DividerVariant): Colors {
        // Default pairs the default divider and label colors, and Inverse pairs the inverse ones.
        return when (variant) {
            DividerVariant.Default -> return Colors(
                JetThemeValues.colors.dividerDefault,
                JetThemeValues.colors.labelDefault
            )
            DividerVariant.Inverse -> return Colors(
                JetThemeValues.colors.dividerInverse,
                JetThemeValues.colors.labelInverse
            )
        }
    }

    val labelPaddingValues: PaddingValues
        @Composable
        @ReadOnlyComposable
        get() = PaddingValues(horizontal = labelSpacing)

    val labelSpacing: Dp
        @Composable
        @ReadOnlyComposable
        get() = JetThemeValues.spacings.small

    val labelTextStyle: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = JetThemeValues.typography.labelText
}
