/*
 * Resolves the visual tokens for an icon indicator from its shape, size and background variant:
 * icon size, clip shape, enabled and disabled colors, and padding. Most values are read from the
 * current JetThemeValues theme, so those functions are marked Composable and ReadOnlyComposable
 * and must be called during composition. colors() dispatches on the Background subtype to a strong
 * palette, a subtle palette or a transparent palette, each built as a Colors instance. Colors then
 * picks between its enabled and disabled entries and wraps the result in State for the component
 * to read.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.Background.AlternativeBackground
import com.privomex.pie2.components.Background.StatusBackground
import app.theme3.JetThemeValues

/**
 * Holds no mutable state. Theme-dependent tokens are re-read on every call, so they follow theme
 * changes; only DefaultIconSize is fixed when the object is first initialized.
 */
@Immutable
object PieIconTokens {
    /**
     * Resolves through the Circle/Large branch of iconSize, giving 24.dp.
     */
    val DefaultIconSize = iconSize(IndicatorShape.Circle, PieWideSize.Large)

    /**
     * At every size step, Square is exactly 4.dp larger than Circle. For example, Small is 16.dp
     * versus 20.dp, and ExtraLarge is 32.dp versus 36.dp.
     */
    fun iconSize(shape: IndicatorShape, size: PieWideSize): Dp = when (shape) {
        IndicatorShape.Circle -> when (size) {
            PieWideSize.Small -> 16.dp
            PieWideSize.Medium -> 20.dp
            PieWideSize.Large -> 24.dp
            PieWideSize.ExtraLarge -> 32.dp
        }

        IndicatorShape.Square -> when (size) {
            PieWideSize.Small -> 20.dp
            PieWideSize.Medium -> 24.dp
            PieWideSize.Large -> 28.dp
            PieWideSize.ExtraLarge -> 36.dp
        }
    }

    /**
     * Circle ignores size and always uses the theme's circle shape. Square maps each size to the
     * theme shape of the same name.
     */
    @Composable
    @ReadOnlyComposable
    fun shape(shape: IndicatorShape, size: PieWideSize) = when (shape) {
        IndicatorShape.Circle -> JetThemeValues.shapes.circle
        IndicatorShape.Square -> when (size) {
            PieWideSize.Small -> JetThemeValues.shapes.small
            PieWideSize.Medium -> JetThemeValues.shapes.medium
            PieWideSize.Large -> JetThemeValues.shapes.large
            PieWideSize.ExtraLarge -> JetThemeValues.shapes.extraLarge
        }
    }

    /**
     * Holds an enabled color pair plus optional disabled overrides. A null override means the
     * theme's disabled default is looked up each time a disabled color is requested, rather than
     * being fixed when the instance is built. The constructor is internal, so instances come from
     * colors() or from other code in the same module.
     */
    class Colors internal constructor(
        private val containerColor: Color,
        private val iconColor: Color,
        private val disabledContainerColor: Color? = null,
        private val disabledIconColor: Color? = null,
    ) {

        /**
         * The fallback getters read the current theme on every access, so a null override tracks
         * theme switches.
         */
        companion object {
            val DefaultDisabledContainerColor: Color
                @Composable
                @ReadOnlyComposable
                get() = JetThemeValues.colors.containerDisabled

            val DefaultDisabledIconColor: Color
                @Composable
                @ReadOnlyComposable
                get() = JetThemeValues.colors.iconDisabled
        }

        /**
         * rememberUpdatedState keeps the same State object across recompositions and only swaps
         * its value. Readers holding it therefore see the new color when enabled flips. Example:
         * with enabled = false and no override, the value becomes the theme's containerDisabled.
         */
        @Composable
        fun containerColor(enabled: Boolean): State<Color> = rememberUpdatedState(
            if (enabled) {
                containerColor
            } else {
                disabledContainerColor ?: DefaultDisabledContainerColor
            },
        )

        /**
         * Uses the same selection as containerColor but for the icon. A null disabledIconColor
         * falls back to the theme's iconDisabled.
         */
        @Composable
        fun iconColor(enabled: Boolean): State<Color> = rememberUpdatedState(
            if (enabled) {
                iconColor
            } else {
                disabledIconColor ?: DefaultDisabledIconColor
            },
        )

        /**
         * Compares the raw fields, not the resolved colors. An instance with a null disabled
         * override is unequal to one holding the same theme color explicitly.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Colors) return false

            if (containerColor != other.containerColor) return false
            if (iconColor != other.iconColor) return false
            if (disabledContainerColor != other.disabledContainerColor) return false
            if (disabledIconColor != other.disabledIconColor) return false

            return true
        }

        /**
         * Combines the four fields with the usual 31 multiplier. A null field contributes 0, which
         * keeps the hash consistent with equals.
         */
        override fun hashCode(): Int {
            var result = containerColor.hashCode()
            result = 31 * result + iconColor.hashCode()
            result = 31 * result + (disabledContainerColor?.hashCode() ?: 0)
            result = 31 * result + (disabledIconColor?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Colors(containerColor=$containerColor, iconColor=$iconColor, " +
                    "disabledContainerColor=$disabledContainerColor, " +
                    "disabledIconColor=$disabledIconColor)"
        }
    }

    /**
     * Pairs each status background with its strong container color and an on-strong icon color.
     * The icon color is not always the one matching the container's name: Brand06 uses
     * onStrongError, Warning uses onStrongBrand, and Success and Information use onStrongNeutral.
     * Disabled overrides are left null, so the theme defaults apply when disabled.
     */
    @Composable
    @ReadOnlyComposable
    private fun strongColors(background: Background.StatusBackground): Colors = when (background) {
        StatusBackground.Neutral -> Colors(
            containerColor = JetThemeValues.colors.strongNeutral,
            iconColor = JetThemeValues.colors.onStrongNeutral,
        )

        StatusBackground.Brand01 -> Colors(
            containerColor = JetThemeValues.colors.strongBrand01,
            iconColor = JetThemeValues.colors.onStrongBrand,
        )

        StatusBackground.Brand03 -> Colors(
            containerColor = JetThemeValues.colors.strongBrand03,
            iconColor = JetThemeValues.colors.onStrongBrand,
        )

        StatusBackground.Brand04 -> Colors(
            containerColor = JetThemeValues.colors.strongBrand04,
            iconColor = JetThemeValues.colors.onStrongBrand,
        )

        StatusBackground.Brand05 -> Colors(
            containerColor = JetThemeValues.colors.strongBrand05,
            iconColor = JetThemeValues.colors.onStrongBrand,
        )

        Background.StatusBackground.Brand06 -> Colors(
            containerColor = JetThemeValues.colors.strongBrand06,
            iconColor = JetThemeValues.colors.onStrongError,
        )

        Background.StatusBackground.Brand08 -> Colors(
            containerColor = JetThemeValues.colors.strongBrand08,
            iconColor = JetThemeValues.colors.onStrongBrand,
        )

        StatusBackground.Error -> Colors(
            containerColor = JetThemeValues.colors.strongError,
            iconColor = JetThemeValues.colors.onStrongError,
        )

        StatusBackground.Warning -> Colors(
            containerColor = JetThemeValues.colors.strongWarning,
            iconColor = JetThemeValues.colors.onStrongBrand,
        )

        StatusBackground.Success -> Colors(
            containerColor = JetThemeValues.colors.strongSuccess,
            iconColor = JetThemeValues.colors.onStrongNeutral,
        )

        StatusBackground.Information -> Colors(
            containerColor = JetThemeValues.colors.strongInformation,
            iconColor = JetThemeValues.colors.onStrongNeutral,
        )
    }

    /**
     * Every branch uses iconDefault for the icon and varies only the subtle container color.
     * Disabled colors fall back to the theme defaults.
     */
    @Composable
    @ReadOnlyComposable
    private fun subtleColors(
        background: Background.AlternativeBackground,
    ): Colors = when (background) {
        Background.AlternativeBackground.Neutral -> Colors(
            containerColor = JetThemeValues.colors.subtleNeutral,
            iconColor = JetThemeValues.colors.iconDefault,
        )

        AlternativeBackground.NeutralAlternative -> Colors(
            containerColor = JetThemeValues.colors.subtleNeutralAlternative,
            iconColor = JetThemeValues.colors.iconDefault,
        )

        Background.AlternativeBackground.Brand02 -> Colors(
            containerColor = JetThemeValues.colors.subtleBrand02,
            iconColor = JetThemeValues.colors.iconDefault,
        )

        Background.AlternativeBackground.Brand03 -> Colors(
            containerColor = JetThemeValues.colors.subtleBrand03,
            iconColor = JetThemeValues.colors.iconDefault,
        )

        Background.AlternativeBackground.Brand04 -> Colors(
            containerColor = JetThemeValues.colors.subtleBrand04,
            iconColor = JetThemeValues.colors.iconDefault,
        )

        Background.AlternativeBackground.Brand05 -> Colors(
            containerColor = JetThemeValues.colors.subtleBrand05,
            iconColor = JetThemeValues.colors.iconDefault,
        )

        Background.AlternativeBackground.Brand06 -> Colors(
            containerColor = JetThemeValues.colors.subtleBrand06,
            iconColor = JetThemeValues.colors.iconDefault,
        )

        Background.AlternativeBackground.Brand08 -> Colors(
            containerColor = JetThemeValues.colors.subtleBrand08,
            iconColor = JetThemeValues.colors.iconDefault,
        )

        Background.AlternativeBackground.Error -> Colors(
            containerColor = JetThemeValues.colors.subtleError,
            iconColor = JetThemeValues.colors.iconDefault,
        )

        Background.AlternativeBackground.Warning -> Colors(
            containerColor = JetThemeValues.colors.subtleWarning,
            iconColor = JetThemeValues.colors.iconDefault,
        )

        Background.AlternativeBackground.Success -> Colors(
            containerColor = JetThemeValues.colors.subtleSuccess,
            iconColor = JetThemeValues.colors.iconDefault,
        )

        Background.AlternativeBackground.Information -> Colors(
            containerColor = JetThemeValues.colors.subtleInformation,
            iconColor = JetThemeValues.colors.iconDefault,
        )
    }

    /**
     * The three branches cover the Background subtypes handled here. For NoBackground the
     * container is transparent whether enabled or disabled, so disabling changes only the icon
     * color, to iconDisabled.
     */
    @Composable
    @ReadOnlyComposable
    fun colors(variant: Background): Colors = when (variant) {
        is Background.StatusBackground -> strongColors(variant)
        is Background.AlternativeBackground -> subtleColors(variant)
        is Background.NoBackground -> Colors(
            containerColor = Color.Transparent,
            iconColor = JetThemeValues.colors.iconDefault,
            disabledContainerColor = Color.Transparent,
            disabledIconColor = JetThemeValues.colors.iconDisabled,
        )
    }

    /**
     * Padding depends on the background first and on shape and size only when a visible background
     * exists. A few steps use fixed dp values in place of theme spacings.
     */
    @Composable
    @ReadOnlyComposable
    fun paddingValues(shape: IndicatorShape, size: PieWideSize, background: Background?): PaddingValues {
        // A null background and NoBackground are treated alike. Both give extraSmall spacing on
        // all sides, whatever the shape and size.
        return if (background == null || background is Background.NoBackground) {
            PaddingValues(JetThemeValues.spacings.extraSmall)
        } else {
            when (shape) {
                // Example: a Circle at Medium with a status or subtle background gets a fixed 6.dp
                // on every side.
                IndicatorShape.Circle -> when (size) {
                    PieWideSize.Small -> PaddingValues(JetThemeValues.spacings.small)
                    PieWideSize.Medium -> PaddingValues(6.dp)
                    PieWideSize.Large -> PaddingValues(JetThemeValues.spacings.large)
                    PieWideSize.ExtraLarge -> PaddingValues(JetThemeValues.spacings.extraLarge)
                }

                // For a given size, Square padding sits one step below Circle at Small and Medium.
                // At Large and ExtraLarge it uses fixed values of 6.dp and 10.dp.
                IndicatorShape.Square -> when (size) {
                    PieWideSize.Small -> PaddingValues(JetThemeValues.spacings.extraSmall)
                    PieWideSize.Medium -> PaddingValues(JetThemeValues.spacings.small)
                    PieWideSize.Large -> PaddingValues(6.dp)
                    PieWideSize.ExtraLarge -> PaddingValues(10.dp)
                }
            }
        }
    }

    /**
     * This overload ignores both arguments. It always returns zero padding on all sides and reads
     * nothing from the theme.
     */
    @Composable
    @ReadOnlyComposable
    fun paddingValues(
        size: PieWideSize,
        background: Background?,
    ): PaddingValues = PaddingValues(horizontal = 0.dp, vertical = 0.dp)
}
