/*
 * Supplies the theme-derived values that size, pad and colour a segmented control. Most values are
 * composable getters that read JetThemeValues at each call, so they follow theme changes. The only
 * value fixed at initialisation is defaultVariant. The size and width functions map TooltipSize
 * and SizeMode to heights, paddings and text styles. The colour set is built from the theme and
 * wrapped in a Colors value, which hands each colour out as a State chosen from selection and
 * enabled flags.
 */
package com.privomex.pie2.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme3.JetThemeValues
import app.theme3.TextStyleTypeEnum
import app.ui.Elevation
import com.privomex.pie.utils.fontScaled

@Immutable
internal object PieSegmentedControlTokens {
    val shape: Shape
        @Composable @ReadOnlyComposable get() = JetThemeValues.shapes.controlShape

    val thumbPadding: Dp
        @Composable @ReadOnlyComposable get() = JetThemeValues.spacings.innerPadding

    val contentSpacing: Dp
        @Composable @ReadOnlyComposable get() = JetThemeValues.spacings.itemSpacing

    val fixedPadding: Dp
        @Composable @ReadOnlyComposable get() = JetThemeValues.spacings.contentPadding

    val minPadding: Dp
        @Composable @ReadOnlyComposable get() = JetThemeValues.spacings.compactPadding

    /**
     * The 20 dp base is passed through fontScaled, so the icon size comes from that helper and is
     * not a bare constant.
     */
    val iconSize: Dp
        @Composable @ReadOnlyComposable get() = 20.dp.fontScaled()

    internal val defaultVariant = TextStyleTypeEnum.Default

    /**
     * A selected thumb uses the higher elevation02 so that it sits above unselected ones at
     * elevation01.
     */
    @Composable
    @ReadOnlyComposable
    fun thumbElevation(selected: Boolean): Elevation =
        if (selected) JetThemeValues.elevations.elevation02 else JetThemeValues.elevations.elevation01

    /**
     * Unselected text and unselected icons both read contentUnselected, so they share one theme
     * colour. The disabled pair shares contentDisabled in the same way.
     */
    val colors: Colors
        @Composable
        @ReadOnlyComposable
        get() =
            Colors(
                activeOverlayColor = JetThemeValues.colors.overlayActive,
                backgroundColor = JetThemeValues.colors.controlBackground,
                thumbColor = JetThemeValues.colors.controlThumb,
                selectedTextColor = JetThemeValues.colors.textSelected,
                selectedIconColor = JetThemeValues.colors.iconSelected,
                unselectedTextColor = JetThemeValues.colors.contentUnselected,
                unselectedIconColor = JetThemeValues.colors.contentUnselected,
                disabledTextColor = JetThemeValues.colors.contentDisabled,
                disabledIconColor = JetThemeValues.colors.contentDisabled,
            )

    @Immutable
    internal data class Colors(
        private val activeOverlayColor: Color,
        private val backgroundColor: Color,
        private val thumbColor: Color,
        private val selectedTextColor: Color,
        private val selectedIconColor: Color,
        private val unselectedTextColor: Color,
        private val unselectedIconColor: Color,
        private val disabledTextColor: Color,
        private val disabledIconColor: Color,
    ) {
        // Each accessor wraps its colour in rememberUpdatedState, so callers get a stable State
        // whose value refreshes on recomposition.
        @Composable
        fun activeOverlayColor(): State<Color> = rememberUpdatedState(activeOverlayColor)

        @Composable
        fun backgroundColor(): State<Color> = rememberUpdatedState(backgroundColor)

        @Composable
        fun thumbColor(): State<Color> = rememberUpdatedState(thumbColor)

        @Composable
        fun textColor(selected: Boolean, enabled: Boolean): State<Color> =
            rememberUpdatedState(
                when {
                    !enabled -> disabledTextColor
                    selected -> selectedTextColor
                    else -> unselectedTextColor
                }
            )

        @Composable
        fun iconColor(selected: Boolean, enabled: Boolean): State<Color> =
            rememberUpdatedState(
                when {
                    !enabled -> disabledIconColor
                    selected -> selectedIconColor
                    else -> unselectedIconColor
                }
            )
    }

    @Composable
    @ReadOnlyComposable
    fun contentTextStyle(
        selected: Boolean,
        size: TooltipSize
    ): TextStyle {
        // Selection changes only the weight, to the Strong variant. The size picks the Small or
        // Large label family.
        return when (size) {
            TooltipSize.Small -> if (selected) JetThemeValues.typography.labelSmallStrong else JetThemeValues.typography.labelSmall
            TooltipSize.Large -> if (selected) JetThemeValues.typography.labelLargeStrong else JetThemeValues.typography.labelLarge
        }
    }

    @Composable
    @ReadOnlyComposable
    internal fun contentHorizontalPadding(width: SizeMode): Dp =
        when (width) {
            SizeMode.Fixed -> fixedPadding
            SizeMode.Fluid -> 0.dp
        }

    @Composable
    @ReadOnlyComposable
    internal fun contentVerticalPadding(size: TooltipSize): Dp =
        when (size) {
            TooltipSize.Small -> JetThemeValues.spacings.compactPadding
            // Unlike Small, the Large vertical padding is a fixed 10 dp that does not come from
            // the theme spacings.
            TooltipSize.Large -> 10.dp
        }

    /**
     * Small uses a 32 dp base and Large a 48 dp base, each passed through fontScaled. They pair
     * with the maxHeight bases of 52 dp and 64 dp.
     */
    @Composable
    @ReadOnlyComposable
    fun minHeight(size: TooltipSize): Dp =
        when (size) {
            TooltipSize.Small -> 32.dp.fontScaled()
            TooltipSize.Large -> 48.dp.fontScaled()
        }

    @Composable
    @ReadOnlyComposable
    fun maxHeight(size: TooltipSize): Dp =
        when (size) {
            TooltipSize.Small -> 52.dp.fontScaled()
            TooltipSize.Large -> 64.dp.fontScaled()
        }
}
