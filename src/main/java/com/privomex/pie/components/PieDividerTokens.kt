/*
 * Supplies the sizes, text style and colors for dividers. The fixed sizes are plain values. The
 * style, spacing and colors are read from PieTheme in composable getters, so they can only be used
 * during composition.
 */
package com.privomex.pie.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privomex.pie.utils.lineThickness
import theme.PieTheme

/**
 * Tokens for PieDivider component.
 * Defines dimensions, spacing, colors and typography for divider labels and lines.
 */
@Immutable
object PieDividerTokens {

    // Label styling
    val labelPadding: Dp = 16.dp

    // Line properties
    val defaultThickness: Dp = lineThickness

    /**
     * Has no backing field, so it is read again from the current PieTheme typography on each
     * access.
     */
    val labelTextStyle: TextStyle
        @Composable
        @ReadOnlyComposable
        get() {
            return PieTheme.typography.labelMediumStyle
        }

    /**
     * Pairs a line color with a label color for the given contrast mode, both taken from the
     * theme.
     */
    @Composable
    @ReadOnlyComposable
    fun colors(
        contrastMode: ContrastMode
    ): DividerColors {
        // The when is exhaustive, so a new ContrastMode will not compile until its colors are
        // added here.
        return when (contrastMode) {
            ContrastMode.Default -> DividerColors(
                dividerColor = PieTheme.colors.dividerDefault,
                labelColor = PieTheme.colors.labelDefault
            )

            ContrastMode.Inverse -> DividerColors(
                dividerColor = PieTheme.colors.dividerInverse,
                labelColor = PieTheme.colors.labelInverse
            )
        }
    }

    /**
     * Comes from the theme's small spacing, unlike the fixed labelPadding above.
     */
    val labelSpacing: Dp
        @Composable
        @ReadOnlyComposable
        get() {
            return PieTheme.spacings.small.value
        }

    /**
     * Puts labelSpacing only on the left and right; top and bottom padding are zero.
     */
    val labelPaddingValues: PaddingValues
        @Composable
        @ReadOnlyComposable
        get() {
            return PaddingValues(horizontal = labelSpacing)
        }

    @Immutable
    data class DividerColors(
        val dividerColor: Color,
        val labelColor: Color
    ) {
        /**
         * The output says Colors rather than DividerColors but still shows both fields.
         */
        override fun toString(): String {
            return "Colors(dividerColor=$dividerColor, labelColor=$labelColor)"
        }
    }
}
