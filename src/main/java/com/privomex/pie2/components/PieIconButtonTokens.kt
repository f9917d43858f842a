/*
 * Maps each ButtonKind and IconButtonSize to the visual tokens of an icon button: text alpha
 * style, colors, shape, icon and button dimensions, border, ripple radius and the spinner shown
 * while loading. colors() packs the control state and the variant's theme colors into a Colors
 * holder, whose composable accessors choose the color for that state and fall back to companion
 * theme defaults where a variant leaves a color null. outlineBorderStroke builds on colors() to
 * read borderColor, and rippleRadius builds on size(). Every theme-backed member reads
 * JetThemeValues, so it must be called during composition.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme3.JetThemeValues
import app.theme3.TextStyleTypeEnum
import app.ui.getLineWidth
import androidx.compose.foundation.shape.CornerBasedShape

/**
 * Token/theming holder for [PieIconButton].
 */
@Immutable
internal object PieIconButtonTokens {

    /**
     * Alpha for [variant].
     */
    fun alphaFor(variant: ButtonKind): TextStyleTypeEnum = when (variant) {
        // The primary kinds get SoftAlpha and the two inverse ghost kinds get StrongAlpha; every
        // other kind gets Default. Because this when has no else branch, it compiles only while it
        // covers every ButtonKind, so adding a kind forces a choice here.
        ButtonKind.Primary, ButtonKind.PrimaryAlternative -> TextStyleTypeEnum.SoftAlpha
        ButtonKind.Outline, ButtonKind.Secondary, ButtonKind.Ghost, ButtonKind.GhostSecondary, ButtonKind.GhostSecondaryDark, ButtonKind.Translucent, ButtonKind.Inverse, ButtonKind.InverseOutline -> TextStyleTypeEnum.Default
        ButtonKind.InverseGhost, ButtonKind.InverseGhostLight -> TextStyleTypeEnum.StrongAlpha
    }

    /**
     * Colors for [state] and [variant] of the button.
     */
    @Composable
    @ReadOnlyComposable
    fun colors(state: ControlState, variant: ButtonKind): Colors = when (variant) {
        // Primary sets no disabled or overlay colors, so Disabled and Loading resolve through the
        // companion defaults in Colors.
        ButtonKind.Primary -> Colors(
            state = state,
            backgroundColor = JetThemeValues.colors.brandBackground,
            iconColor = JetThemeValues.colors.onColor,
        )
        // The overlay here matters only in Loading, where Colors composites it over
        // brandAltBackground instead of the default overlay.
        ButtonKind.PrimaryAlternative -> Colors(
            state = state,
            backgroundColor = JetThemeValues.colors.brandAltBackground,
            iconColor = JetThemeValues.colors.brandAltIcon,
            activeOverlayColor = JetThemeValues.colors.overlay,
        )
        ButtonKind.Secondary -> Colors(
            state = state,
            backgroundColor = JetThemeValues.colors.secondaryBackground,
            iconColor = JetThemeValues.colors.secondaryIcon,
        )
        // Outline, Translucent and InverseOutline are the only kinds given a borderColor;
        // outlineBorderStroke reads it from here.
        ButtonKind.Outline -> Colors(
            state = state,
            backgroundColor = JetThemeValues.colors.neutralBackground,
            iconColor = JetThemeValues.colors.neutralIcon,
            borderColor = JetThemeValues.colors.neutralBorder,
        )
        // A disabled icon color is set but no disabled background, so a disabled Translucent
        // button falls back to defaultDisabledBackgroundColor.
        ButtonKind.Translucent -> Colors(
            state = state,
            backgroundColor = JetThemeValues.colors.translucentBackground,
            iconColor = JetThemeValues.colors.translucentIcon,
            borderColor = JetThemeValues.colors.translucentBorder,
            disabledIconColor = JetThemeValues.colors.disabledIcon,
        )
        // The disabled background equals the enabled one, so disabling a Ghost button changes only
        // its icon color.
        ButtonKind.Ghost -> Colors(
            state = state,
            backgroundColor = JetThemeValues.colors.neutralBackground,
            iconColor = JetThemeValues.colors.neutralIcon,
            disabledBackgroundColor = JetThemeValues.colors.neutralBackground,
            disabledIconColor = JetThemeValues.colors.disabledIcon,
        )
        ButtonKind.GhostSecondary -> Colors(
            state = state,
            backgroundColor = JetThemeValues.colors.neutralBackground,
            iconColor = JetThemeValues.colors.translucentIcon,
            disabledBackgroundColor = JetThemeValues.colors.neutralBackground,
            disabledIconColor = JetThemeValues.colors.disabledIcon,
        )
        // darkOverlay replaces the default overlay when this kind is Loading.
        ButtonKind.GhostSecondaryDark -> Colors(
            state = state,
            backgroundColor = JetThemeValues.colors.neutralBackground,
            iconColor = JetThemeValues.colors.darkIcon,
            activeOverlayColor = JetThemeValues.colors.darkOverlay,
            disabledBackgroundColor = JetThemeValues.colors.neutralBackground,
            disabledIconColor = JetThemeValues.colors.disabledIcon,
        )
        // Inverse is one of only two kinds whose disabled background differs from
        // neutralBackground.
        ButtonKind.Inverse -> Colors(
            state = state,
            backgroundColor = JetThemeValues.colors.inverseBackground,
            iconColor = JetThemeValues.colors.neutralIcon,
            disabledBackgroundColor = JetThemeValues.colors.inverseDisabledBackground,
            disabledIconColor = JetThemeValues.colors.disabledIcon,
        )
        ButtonKind.InverseGhost -> Colors(
            state = state,
            backgroundColor = JetThemeValues.colors.neutralBackground,
            iconColor = JetThemeValues.colors.inverseIcon,
            activeOverlayColor = JetThemeValues.colors.overlay,
            disabledBackgroundColor = JetThemeValues.colors.neutralBackground,
            disabledIconColor = JetThemeValues.colors.disabledIcon,
        )
        ButtonKind.InverseGhostLight -> Colors(
            state = state,
            backgroundColor = JetThemeValues.colors.neutralBackground,
            iconColor = JetThemeValues.colors.onColor,
            activeOverlayColor = JetThemeValues.colors.inverseGhostLightOverlay,
            disabledBackgroundColor = JetThemeValues.colors.neutralBackground,
            disabledIconColor = JetThemeValues.colors.disabledIcon,
        )
        // This kind sets all seven color slots, so no state falls back to a companion default.
        ButtonKind.InverseOutline -> Colors(
            state = state,
            backgroundColor = JetThemeValues.colors.neutralBackground,
            iconColor = JetThemeValues.colors.inverseIcon,
            activeOverlayColor = JetThemeValues.colors.overlay,
            disabledBackgroundColor = JetThemeValues.colors.inverseDisabledBackground,
            disabledIconColor = JetThemeValues.colors.disabledIcon,
            borderColor = JetThemeValues.colors.inverseOutline,
        )
    }

    /**
     * The used shape.
     */
    val shape: CornerBasedShape
        /**
         * Declared as a getter, so the theme's current circle shape is read on every access rather
         * than stored once.
         */
        @Composable
        @ReadOnlyComposable
        get() = JetThemeValues.shapes.circle

    /**
     * Size of the icon contained by the button.
     */
    @Composable
    @ReadOnlyComposable
    fun iconSize(size: IconButtonSize): Dp = when (size) {
        // Large pairs a 28 dp icon with a 56 dp button and ExtraSmall a 20 dp icon with a 32 dp
        // button; Medium and Small share the default icon size.
        IconButtonSize.Large -> 28.dp
        IconButtonSize.Medium -> PieIconTokens.DefaultIconSize
        IconButtonSize.Small -> PieIconTokens.DefaultIconSize
        IconButtonSize.ExtraSmall -> 20.dp
    }

    /**
     * Border for [variant], or null when it has none.
     */
    @Composable
    @ReadOnlyComposable
    fun outlineBorderStroke(
        state: ControlState,
        variant: ButtonKind,
    ): BorderStroke? = when (variant) {
        // For the outline kinds the stroke uses the theme line width and is dropped only in
        // Disabled; Loading keeps the border. The result is null if the variant's borderColor is
        // null.
        ButtonKind.Outline,
        ButtonKind.InverseOutline,
        -> colors(
            state = state,
            variant = variant,
        ).borderColor?.let {
            BorderStroke(
                width = getLineWidth(),
                color = it,
            ).takeUnless { state is ControlState.Disabled }
        }
        // These kinds return null without building a Colors, since none of them has a borderColor.
        ButtonKind.Primary,
        ButtonKind.PrimaryAlternative,
        ButtonKind.Secondary,
        ButtonKind.Ghost,
        ButtonKind.GhostSecondary,
        ButtonKind.GhostSecondaryDark,
        ButtonKind.Inverse,
        ButtonKind.InverseGhost,
        ButtonKind.InverseGhostLight,
        -> null
        // Unlike the outline kinds, Translucent keeps its border in every state, including
        // Disabled.
        ButtonKind.Translucent -> {
            colors(
                state = state,
                variant = variant,
            ).borderColor?.let {
                BorderStroke(
                    width = getLineWidth(),
                    color = it,
                )
            }
        }
    }

    /**
     * Radius of the ripple for [PieIconButton].
     */
    @Composable
    @ReadOnlyComposable
    fun rippleRadius(size: IconButtonSize): Dp = size(size) / 2

    /**
     * Size of the button.
     */
    @Composable
    @ReadOnlyComposable
    fun size(size: IconButtonSize): Dp = when (size) {
        // rippleRadius halves these values, so a Medium 48 dp button gets a 24 dp ripple radius.
        IconButtonSize.Large -> 56.dp
        IconButtonSize.Medium -> 48.dp
        IconButtonSize.Small -> 40.dp
        IconButtonSize.ExtraSmall -> 32.dp
    }

    /**
     * Size of the contained spinner.
     */
    @Composable
    @ReadOnlyComposable
    fun spinnerSize(size: IconButtonSize): SpinnerSize = when (size) {
        // Only ExtraSmall uses the small spinner; the other three sizes share Medium.
        IconButtonSize.Large -> SpinnerSize.Medium
        IconButtonSize.Medium -> SpinnerSize.Medium
        IconButtonSize.Small -> SpinnerSize.Medium
        IconButtonSize.ExtraSmall -> SpinnerSize.Small
    }

    /**
     * Variant of the contained spinner.
     */
    @Composable
    @ReadOnlyComposable
    fun spinnerVariant(variant: ButtonKind): ThirdPartyButtonVariant = when (variant) {
        // The spinner variant follows the button's look: kinds with a light icon on a strong or
        // dark surface use inverse variants, while neutral kinds use Brand, Secondary or Dark.
        ButtonKind.Primary -> ThirdPartyButtonVariant.InverseLight
        ButtonKind.PrimaryAlternative -> ThirdPartyButtonVariant.Inverse
        ButtonKind.Outline -> ThirdPartyButtonVariant.Brand
        ButtonKind.Secondary -> ThirdPartyButtonVariant.Secondary
        ButtonKind.Ghost -> ThirdPartyButtonVariant.Brand
        ButtonKind.GhostSecondary -> ThirdPartyButtonVariant.Secondary
        ButtonKind.GhostSecondaryDark -> ThirdPartyButtonVariant.Dark
        ButtonKind.Translucent -> ThirdPartyButtonVariant.Secondary
        ButtonKind.Inverse -> ThirdPartyButtonVariant.Brand
        ButtonKind.InverseGhost -> ThirdPartyButtonVariant.Inverse
        ButtonKind.InverseGhostLight -> ThirdPartyButtonVariant.InverseLight
        ButtonKind.InverseOutline -> ThirdPartyButtonVariant.Inverse
    }

    /**
     * Holds one variant's palette for a single ControlState. The constructor is internal and only
     * borderColor is public, so callers read colors through the state-aware accessors.
     */
    @Immutable
    class Colors internal constructor(
        private val state: ControlState,
        private val backgroundColor: Color,
        private val iconColor: Color,
        private val activeOverlayColor: Color? = null,
        private val disabledBackgroundColor: Color? = null,
        private val disabledIconColor: Color? = null,
        val borderColor: Color? = null,
    ) {
        /**
         * Represents the background color for a surface, depending on [state].
         */
        @Composable
        fun backgroundColor(): State<Color> {
            // rememberUpdatedState gives a State whose value is refreshed on every recomposition.
            // In Loading, the overlay (or the default overlay if none is set) is composited over
            // the enabled background; for PrimaryAlternative that is overlay drawn over
            // brandAltBackground.
            return rememberUpdatedState(
                newValue = when (state) {
                    is ControlState.Enabled -> backgroundColor
                    is ControlState.Disabled -> disabledBackgroundColor ?: defaultDisabledBackgroundColor
                    is ControlState.Loading -> (activeOverlayColor ?: defaultActiveOverlayColor)
                        .compositeOver(backgroundColor)
                },
            )
        }

        /**
         * Represents the icon color for a surface, depending on [state].
         */
        @Composable
        fun iconColor(): State<Color> {
            // Only Disabled changes the icon color; Loading keeps the enabled icon color, so the
            // overlay tints only the background.
            return rememberUpdatedState(
                newValue = when (state) {
                    is ControlState.Enabled -> iconColor
                    is ControlState.Disabled -> disabledIconColor ?: defaultDisabledIconColor
                    is ControlState.Loading -> iconColor
                },
            )
        }

        /**
         * Compares all seven fields, including state, so the same variant in two different states
         * gives unequal holders.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Colors) return false

            if (state != other.state) return false
            if (backgroundColor != other.backgroundColor) return false
            if (iconColor != other.iconColor) return false
            if (activeOverlayColor != other.activeOverlayColor) return false
            if (disabledBackgroundColor != other.disabledBackgroundColor) return false
            if (disabledIconColor != other.disabledIconColor) return false
            if (borderColor != other.borderColor) return false

            return true
        }

        /**
         * Combines the same fields with a multiplier of 31 and uses 0 for null colors, which keeps
         * it consistent with equals.
         */
        override fun hashCode(): Int {
            var result = state.hashCode()
            result = 31 * result + backgroundColor.hashCode()
            result = 31 * result + iconColor.hashCode()
            result = 31 * result + (activeOverlayColor?.hashCode() ?: 0)
            result = 31 * result + (disabledBackgroundColor?.hashCode() ?: 0)
            result = 31 * result + (disabledIconColor?.hashCode() ?: 0)
            result = 31 * result + (borderColor?.hashCode() ?: 0)
            return result
        }

        /**
         * Lists every field, private ones included, in constructor order.
         */
        override fun toString(): String {
            return "Colors(state=$state, " +
                "backgroundColor=$backgroundColor, " +
                "iconColor=$iconColor, " +
                "activeOverlayColor=$activeOverlayColor, " +
                "disabledBackgroundColor=$disabledBackgroundColor, " +
                "disabledIconColor=$disabledIconColor, " +
                "borderColor=$borderColor)"
        }

        /**
         * These defaults are read from the theme at access time and are used only where a variant
         * leaves the matching color null.
         */
        internal companion object {
            val defaultActiveOverlayColor: Color
                @Composable
                @ReadOnlyComposable
                get() = JetThemeValues.colors.defaultActiveOverlay

            val defaultDisabledBackgroundColor: Color
                @Composable
                @ReadOnlyComposable
                get() = JetThemeValues.colors.defaultDisabledBackground

            val defaultDisabledIconColor: Color
                @Composable
                @ReadOnlyComposable
                get() = JetThemeValues.colors.defaultDisabledIcon
        }
    }
}
