/*
 * Maps an avatar's size, brand color, emphasis and user state to dimensions, text styles, colors
 * and a style enum, all read from JetThemeValues at the call site so results follow the active
 * theme and light or dark mode. Dimension functions pick a base dp per size and pass it through
 * fontScaled. Color choices are packed into Colors, whose nullable fields fall back to theme
 * defaults only when a caller asks for an enabled-aware or overlay color. The functions are
 * independent and need no call order.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.privomex.pie.utils.fontScaled
import app.theme3.JetThemeValues
import app.theme3.TextStyleTypeEnum

@Immutable
internal object PieAvatarTokens {

    /**
     * The returned Dp is the fontScaled value, not the raw 24/32/40/56 base.
     */
    @Composable
    @ReadOnlyComposable
    fun size(size: ComponentSize3): Dp {
        val dpSize = when (size) {
            ComponentSize3.Small -> 24.dp
            ComponentSize3.Medium -> 32.dp
            ComponentSize3.Large -> 40.dp
            ComponentSize3.ExtraLarge -> 56.dp
        }.fontScaled()

        return dpSize
    }

    /**
     * No scaling is applied here; ExtraLarge moves from the label styles to titleSmall.
     */
    @Composable
    @ReadOnlyComposable
    fun textStyle(size: ComponentSize3): TextStyle =
        when (size) {
            ComponentSize3.Small -> JetThemeValues.typography.labelSmall
            ComponentSize3.Medium -> JetThemeValues.typography.labelMedium
            ComponentSize3.Large -> JetThemeValues.typography.labelLarge
            ComponentSize3.ExtraLarge -> JetThemeValues.typography.titleSmall
        }

    /**
     * Keep these base values paired with size(): paddingValues() hard-codes values derived from
     * the gap between the two, so changing either side means updating padding too.
     */
    @Composable
    @ReadOnlyComposable
    fun iconSize(size: ComponentSize3): Dp {
        val iconSize = when (size) {
            ComponentSize3.Small -> 14.dp
            ComponentSize3.Medium -> 18.dp
            ComponentSize3.Large -> 21.dp
            ComponentSize3.ExtraLarge -> 28.dp
        }.fontScaled()
        return iconSize
    }

    @Composable
    @ReadOnlyComposable
    fun paddingValues(size: ComponentSize3): PaddingValues {
        // Half the gap between avatar and icon size. All four are then passed through fontScaled.
        val padding = when (size) {
            ComponentSize3.Small -> 5.dp
            ComponentSize3.Medium -> 7.dp
            // Worked values: Small (24 - 14) / 2 = 5, Large (40 - 21) / 2 = 9.5, stored as 10.dp.
            ComponentSize3.Large -> 10.dp
            ComponentSize3.ExtraLarge -> 14.dp
        }.fontScaled()
        // Only vertical padding is set; horizontal stays 0.dp, so horizontal spacing is left to
        // the caller.
        return PaddingValues(vertical = padding)
    }

    /**
     * Resolves by variant first, then brand color, then emphasis. Because this when is an
     * expression with no else branch, it must stay exhaustive, so a new variant or BrandColor
     * needs a case here and in rippleStyle. Only the Unauthenticated branch sets disabled colors;
     * the rest leave them null so Colors falls back to the theme's disabled defaults.
     */
    @Composable
    @ReadOnlyComposable
    fun colors(color: BrandColor, emphasis: Emphasis, variant: UserAvatarState): Colors =
        when (variant) {
            is UserAvatarState.Unauthenticated -> {
                // Container is transparent whether enabled or not; disabling changes only the
                // content color.
                Colors(
                    containerColor = Color.Transparent,
                    contentColor = JetThemeValues.colors.contentOnTransparent,
                    disabledContainerColor = Color.Transparent,
                    disabledContentColor = JetThemeValues.colors.contentDisabledOnTransparent
                )
            }
            is UserAvatarState.Initials, is UserAvatarState.UserIcon -> {
                when (color) {
                    BrandColor.Neutral -> when (emphasis) {
                        // Neutral Strong and Brand06 Strong are the only cases that set
                        // activeOverlayColor; every other case gets overlayActive through
                        // activeOverlayColor().
                        Emphasis.Strong -> Colors(
                            containerColor = JetThemeValues.colors.containerNeutralStrong,
                            contentColor = JetThemeValues.colors.contentOnNeutralStrong,
                            activeOverlayColor = JetThemeValues.colors.overlayOnNeutralStrong
                        )
                        // Every Subtle case uses contentOnSubtle; only the container differs by
                        // brand.
                        Emphasis.Subtle -> Colors(
                            containerColor = JetThemeValues.colors.containerNeutralSubtle,
                            contentColor = JetThemeValues.colors.contentOnSubtle
                        )
                    }
                    BrandColor.BrandOrange -> when (emphasis) {
                        Emphasis.Strong -> Colors(
                            containerColor = JetThemeValues.colors.containerBrandOrangeStrong,
                            contentColor = JetThemeValues.colors.contentOnBrandStrong
                        )
                        Emphasis.Subtle -> Colors(
                            containerColor = JetThemeValues.colors.containerBrandOrangeSubtle,
                            contentColor = JetThemeValues.colors.contentOnSubtle
                        )
                    }
                    BrandColor.Brand03 -> when (emphasis) {
                        Emphasis.Strong -> Colors(
                            containerColor = JetThemeValues.colors.containerBrand03Strong,
                            contentColor = JetThemeValues.colors.contentOnBrandStrong
                        )
                        Emphasis.Subtle -> Colors(
                            containerColor = JetThemeValues.colors.containerBrand03Subtle,
                            contentColor = JetThemeValues.colors.contentOnSubtle
                        )
                    }
                    BrandColor.Brand04 -> when (emphasis) {
                        Emphasis.Strong -> Colors(
                            containerColor = JetThemeValues.colors.containerBrand04Strong,
                            contentColor = JetThemeValues.colors.contentOnBrandStrong
                        )
                        Emphasis.Subtle -> Colors(
                            containerColor = JetThemeValues.colors.containerBrand04Subtle,
                            contentColor = JetThemeValues.colors.contentOnSubtle
                        )
                    }
                    BrandColor.Brand05 -> when (emphasis) {
                        Emphasis.Strong -> Colors(
                            containerColor = JetThemeValues.colors.containerBrand05Strong,
                            contentColor = JetThemeValues.colors.contentOnBrandStrong
                        )
                        Emphasis.Subtle -> Colors(
                            containerColor = JetThemeValues.colors.containerBrand05Subtle,
                            contentColor = JetThemeValues.colors.contentOnSubtle
                        )
                    }
                    BrandColor.Brand06 -> when (emphasis) {
                        // Brand06 Strong uses its own content color instead of the
                        // contentOnBrandStrong shared by the other brand Strong cases.
                        Emphasis.Strong -> Colors(
                            containerColor = JetThemeValues.colors.containerBrand06Strong,
                            contentColor = JetThemeValues.colors.contentOnBrand06Strong,
                            activeOverlayColor = JetThemeValues.colors.overlayOnBrand06Strong
                        )
                        Emphasis.Subtle -> Colors(
                            containerColor = JetThemeValues.colors.containerBrand06Subtle,
                            contentColor = JetThemeValues.colors.contentOnSubtle
                        )
                    }
                    BrandColor.Brand08 -> when (emphasis) {
                        Emphasis.Strong -> Colors(
                            containerColor = JetThemeValues.colors.containerBrand08Strong,
                            contentColor = JetThemeValues.colors.contentOnBrandStrong
                        )
                        Emphasis.Subtle -> Colors(
                            containerColor = JetThemeValues.colors.containerBrand08Subtle,
                            contentColor = JetThemeValues.colors.contentOnSubtle
                        )
                    }
                }
            }
        }

    /**
     * Picks a TextStyleTypeEnum from variant, brand, emphasis and theme lightness. Every
     * dark-theme result is StrongAlpha or SoftAlpha, while most light-theme results are Default.
     */
    @Composable
    @ReadOnlyComposable
    fun rippleStyle(color: BrandColor, emphasis: Emphasis, variant: UserAvatarState): TextStyleTypeEnum =
        when (variant) {
            is UserAvatarState.Unauthenticated -> {
                if (JetThemeValues.colors.isLight) {
                    TextStyleTypeEnum.Default
                } else {
                    TextStyleTypeEnum.StrongAlpha
                }
            }
            is UserAvatarState.UserIcon, is UserAvatarState.Initials -> {
                when (color) {
                    // Neutral and Brand06 share one mapping; they are also the two brands whose
                    // Strong colors set a custom overlay in colors().
                    BrandColor.Neutral, BrandColor.Brand06 -> when (emphasis) {
                        Emphasis.Strong -> if (JetThemeValues.colors.isLight) {
                            TextStyleTypeEnum.StrongAlpha
                        } else {
                            TextStyleTypeEnum.SoftAlpha
                        }
                        Emphasis.Subtle -> if (JetThemeValues.colors.isLight) {
                            TextStyleTypeEnum.Default
                        } else {
                            TextStyleTypeEnum.StrongAlpha
                        }
                    }
                    BrandColor.BrandOrange -> when (emphasis) {
                        // BrandOrange Strong is SoftAlpha in both light and dark themes.
                        Emphasis.Strong -> TextStyleTypeEnum.SoftAlpha
                        Emphasis.Subtle -> if (JetThemeValues.colors.isLight) {
                            TextStyleTypeEnum.Default
                        } else {
                            TextStyleTypeEnum.SoftAlpha
                        }
                    }
                    // These four brands ignore emphasis: Brand04 Strong in a dark theme gives
                    // StrongAlpha, the same as Brand04 Subtle.
                    BrandColor.Brand03, BrandColor.Brand04, BrandColor.Brand05, BrandColor.Brand08 -> {
                        if (JetThemeValues.colors.isLight) {
                            TextStyleTypeEnum.Default
                        } else {
                            TextStyleTypeEnum.StrongAlpha
                        }
                    }
                }
            }
        }

    /**
     * Holds the colors chosen for one avatar. A null optional field means "use the theme default",
     * resolved by the member functions below at read time, so the default follows whatever theme
     * is active then.
     */
    data class Colors(
        val containerColor: Color,
        val contentColor: Color,
        val activeOverlayColor: Color? = null,
        val disabledContainerColor: Color? = null,
        val disabledContentColor: Color? = null,
    ) {
        /**
         * The function shares its name with the nullable property: calling it with parentheses
         * yields a non-null color, while property access returns the raw, possibly null value.
         */
        @Composable
        @ReadOnlyComposable
        fun activeOverlayColor(): Color = activeOverlayColor ?: DefaultActiveOverlayColor
        @Composable
        fun containerColor(enabled: Boolean): State<Color> =
            rememberUpdatedState(if (enabled) containerColor else disabledContainerColor ?: DefaultDisabledContainerColor)

        /**
         * Same pattern for content; Unauthenticated is the only case in colors() that supplies its
         * own disabled content color.
         */
        @Composable
        fun contentColor(enabled: Boolean): State<Color> =
            rememberUpdatedState(if (enabled) contentColor else disabledContentColor ?: DefaultDisabledContentColor)

        /**
         * These are getters, not stored values: each read fetches from JetThemeValues, so they can
         * only be read in composition and always reflect the current theme.
         */
        companion object {
            val DefaultActiveOverlayColor: Color
                @Composable
                @ReadOnlyComposable
                get() = JetThemeValues.colors.overlayActive

            val DefaultDisabledContainerColor: Color
                @Composable
                @ReadOnlyComposable
                get() = JetThemeValues.colors.containerDisabled

            val DefaultDisabledContentColor: Color
                @Composable
                @ReadOnlyComposable
                get() = JetThemeValues.colors.contentDisabled
        }
    }
}
