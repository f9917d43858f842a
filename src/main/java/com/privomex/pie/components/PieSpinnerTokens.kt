/*
 * Maps an icon size to a spinner diameter and stroke width, and a button tone to a spinner color
 * from PieTheme. The size functions return fixed dp values, and only color reads the theme, so all
 * three run as read-only composables during composition.
 */
package com.privomex.pie.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.PieTheme

@Immutable
object PieSpinnerTokens {

    @Composable
    @ReadOnlyComposable
    fun size(size: IconSize): Dp {
        return when (size) {
            IconSize.ExtraSmall -> 16.dp
            IconSize.Small -> 20.dp
            IconSize.Medium -> 24.dp
            IconSize.Large -> 32.dp
            IconSize.ExtraLarge -> 48.dp
        }
    }

    @Composable
    @ReadOnlyComposable
    fun strokeWidth(size: IconSize): Dp {
        // Stroke stays at 2.dp up to Medium and thickens only above it, e.g. 2.dp on 24.dp, then
        // 3.dp on 32.dp.
        return when (size) {
            IconSize.ExtraSmall,
            IconSize.Small,
            IconSize.Medium -> 2.dp

            IconSize.Large -> 3.dp
            IconSize.ExtraLarge -> 4.dp
        }
    }

    @Composable
    @ReadOnlyComposable
    fun color(variant: ButtonTone): Color {
        // Each tone gets its own theme color, and no two tones share one.
        return when (variant) {
            ButtonTone.Brand -> PieTheme.colors.spinnerBrand
            ButtonTone.Secondary -> PieTheme.colors.spinnerSecondary
            ButtonTone.Dark -> PieTheme.colors.spinnerDark
            ButtonTone.Inverse,
            -> PieTheme.colors.spinnerInverse
            ButtonTone.InverseLight -> PieTheme.colors.spinnerInverseLight
        }
    }
}
