package com.privomex.pie2.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme3.JetThemeValues

/**
 * A design token object for Pie Spinner.
 *
 * It provides color and size of the spinner.
 */
@Immutable
public object PieSpinnerTokens {
    /**
     * maps this [SpinnerSize] to spinner size.
     */
    @Composable
    @ReadOnlyComposable
    public fun size(size: SpinnerSize): Dp {
        // Diameter grows with size: 16, 20, 24, 32, 48 dp. There is no else branch, so a new
        // SpinnerSize constant fails to compile until it is mapped here and in strokeWidth.
        return when (size) {
            SpinnerSize.ExtraSmall -> 16.dp
            SpinnerSize.Small -> 20.dp
            SpinnerSize.Medium -> 24.dp
            SpinnerSize.Large -> 32.dp
            SpinnerSize.ExtraLarge -> 48.dp
        }
    }

    /**
     * Pairs with size. Large gives a 32 dp spinner with a 3 dp stroke, and the three smallest
     * sizes share 2 dp.
     */
    @Composable
    @ReadOnlyComposable
    public fun strokeWidth(size: SpinnerSize): Dp =
        when (size) {
            SpinnerSize.ExtraSmall, SpinnerSize.Small, SpinnerSize.Medium -> 2.dp

            SpinnerSize.Large -> 3.dp

            SpinnerSize.ExtraLarge -> 4.dp
        }

    /**
     * maps this [ThirdPartyButtonVariant] to spinner color
     */
    @Composable
    @ReadOnlyComposable
    public fun color(variant: ThirdPartyButtonVariant): Color =
        when (variant) {
            ThirdPartyButtonVariant.Brand -> JetThemeValues.colors.brand
            ThirdPartyButtonVariant.Secondary -> JetThemeValues.colors.contentDefault
            ThirdPartyButtonVariant.Dark -> JetThemeValues.colors.dark
            ThirdPartyButtonVariant.Inverse -> JetThemeValues.colors.inverse
            ThirdPartyButtonVariant.InverseLight -> JetThemeValues.colors.inverseLight
        }
}
