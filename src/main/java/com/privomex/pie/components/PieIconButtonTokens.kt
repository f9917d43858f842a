/*
 * Maps an icon button's size and style to its dimensions, spinner look, ripple strength, border
 * and colors, reading most values from PieTheme, so all members except overlayAlpha must be called
 * during composition. colors() builds a Colors holder that keeps the ControlState it was given.
 * Its backgroundColor() and iconColor() pick the enabled or disabled color from that state and
 * wrap it with rememberUpdatedState. When a style gives no disabled color, the holder falls back
 * to theme defaults in its companion.
 */
package com.privomex.pie.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Shape
import com.privomex.pie.components.ControlState2 as ControlState
import com.privomex.pie.utils.lineThickness
import theme.PieTheme
import theme.RippleStyle

@Immutable
public object PieIconButtonTokens {

    /**
     * Fixed diameters that shrink in 8dp steps from Large to ExtraSmall; rippleRadius derives from
     * these values.
     */
    @Composable
    @ReadOnlyComposable
    public fun size(size: ButtonSize): Dp = when (size) {
        ButtonSize.Large      -> 56.dp
        ButtonSize.Medium     -> 48.dp
        ButtonSize.Small      -> 40.dp
        ButtonSize.ExtraSmall -> 32.dp
    }

    @Composable
    @ReadOnlyComposable
    public fun iconSize(size: ButtonSize): Dp = when (size) {
        // Only Medium and Small follow iconSize. Large and ExtraSmall are fixed, so a change
        // to iconSize does not affect them.
        ButtonSize.Large      -> 28.dp
        // Medium and Small read the unqualified iconSize, so both always match whatever that value
        // resolves to.
        ButtonSize.Medium     -> iconSize
        ButtonSize.Small      -> iconSize
        ButtonSize.ExtraSmall -> 20.dp
    }

    /**
     * Inside this function, size(size) calls the size function above with the parameter, giving
     * half the diameter; for example, Medium gives 48dp / 2 = 24dp.
     */
    @Composable
    @ReadOnlyComposable
    public fun rippleRadius(size: ButtonSize): Dp = size(size) / 2

    /**
     * Only ExtraSmall gets the Small spinner, and every larger button uses Medium.
     */
    @Composable
    @ReadOnlyComposable
    public fun spinnerSize(size: ButtonSize): IconSize = when (size) {
        ButtonSize.Large      -> IconSize.Medium
        ButtonSize.Medium     -> IconSize.Medium
        ButtonSize.Small      -> IconSize.Medium
        ButtonSize.ExtraSmall -> IconSize.Small
    }

    /**
     * This when has no else branch, so adding a ButtonStyle entry stops compilation until it is
     * mapped here; Primary and both inverse outline and ghost styles share the Inverse tone.
     */
    @Composable
    @ReadOnlyComposable
    public fun spinnerVariant(variant: ButtonStyle): ButtonTone = when (variant) {
        ButtonStyle.Primary                                -> ButtonTone.Inverse
        ButtonStyle.Secondary, ButtonStyle.GhostSecondary  -> ButtonTone.Secondary
        ButtonStyle.Outline, ButtonStyle.Ghost,
        ButtonStyle.Inverse                                -> ButtonTone.Brand
        ButtonStyle.GhostSecondaryDark                     -> ButtonTone.Dark
        ButtonStyle.InverseOutline, ButtonStyle.InverseGhost  -> ButtonTone.Inverse
        ButtonStyle.InverseGhostLight                      -> ButtonTone.InverseLight
    }

    /**
     * Returns a stroke only for the two outline styles; null for every other style means the
     * caller draws no border.
     */
    @Composable
    @ReadOnlyComposable
    public fun outlineBorderStroke(
        state: ControlState,
        variant: ButtonStyle,
    ): BorderStroke? = when (variant) {
        ButtonStyle.Outline,
        ButtonStyle.InverseOutline -> BorderStroke(
            lineThickness,
            PieTheme.colors.borderOutline,
        )
        else -> null
    }

    /**
     * Shape of the icon button.
     */
    public val shape: Shape
        /**
         * The getter reads the theme on each access, so a theme change is reflected without
         * caching here.
         */
        @Composable
        @ReadOnlyComposable
        get() = PieTheme.shapes.iconButton

    /**
     * Ripple alpha style to use for the given [variant].
     */
    public fun overlayAlpha(variant: ButtonStyle): RippleStyle = when (variant) {
        // Strength runs from SoftAlpha for Primary, through Default for most styles, to
        // StrongAlpha for the two inverse ghost styles, and the exhaustive when forces new styles
        // to be listed.
        ButtonStyle.Primary                                               -> RippleStyle.SoftAlpha
        ButtonStyle.Secondary, ButtonStyle.Outline, ButtonStyle.Ghost,
        ButtonStyle.GhostSecondary, ButtonStyle.GhostSecondaryDark,
        ButtonStyle.Inverse, ButtonStyle.InverseOutline                   -> RippleStyle.Default

        ButtonStyle.InverseGhost, ButtonStyle.InverseGhostLight           -> RippleStyle.StrongAlpha
    }

    /**
     * Each call builds a new Colors holding the given state. disabledIconColor is never passed, so
     * a disabled button always uses defaultDisabledIconColor. Only four styles set
     * activeOverlayColor, and the rest leave it null.
     */
    @Composable
    @ReadOnlyComposable
    public fun colors(state: ControlState, variant: ButtonStyle): Colors = when (variant) {
        ButtonStyle.Primary -> Colors(
            state,
            backgroundColor = PieTheme.colors.containerPrimary,
            iconColor = PieTheme.colors.contentOnPrimary,
        )
        ButtonStyle.Secondary -> Colors(
            state,
            backgroundColor = PieTheme.colors.containerSecondary,
            iconColor = PieTheme.colors.contentOnSecondary,
        )
        // Unlike Ghost, Outline passes no disabledBackgroundColor, so when disabled its
        // transparent background becomes the theme's containerDisabled fill.
        ButtonStyle.Outline -> Colors(
            state,
            backgroundColor = Color.Transparent,
            iconColor = PieTheme.colors.contentBrand,
        )
        // Passing Transparent as the disabled background keeps ghost styles unfilled when disabled
        // instead of taking containerDisabled.
        ButtonStyle.Ghost -> Colors(
            state,
            backgroundColor = Color.Transparent,
            iconColor = PieTheme.colors.contentBrand,
            disabledBackgroundColor = Color.Transparent,
        )
        ButtonStyle.GhostSecondary -> Colors(
            state,
            backgroundColor = Color.Transparent,
            iconColor = PieTheme.colors.contentOnSecondary,
            disabledBackgroundColor = Color.Transparent,
        )
        ButtonStyle.GhostSecondaryDark -> Colors(
            state,
            backgroundColor = Color.Transparent,
            iconColor = PieTheme.colors.contentDark,
            activeOverlayColor = PieTheme.colors.activeOverlayDark,
            disabledBackgroundColor = Color.Transparent,
        )
        ButtonStyle.Inverse -> Colors(
            state,
            backgroundColor = PieTheme.colors.containerInverse,
            iconColor = PieTheme.colors.contentBrand,
        )
        ButtonStyle.InverseOutline -> Colors(
            state,
            backgroundColor = Color.Transparent,
            iconColor = PieTheme.colors.contentInverseOutline,
            activeOverlayColor = PieTheme.colors.activeOverlayInverse,
        )
        ButtonStyle.InverseGhost -> Colors(
            state,
            backgroundColor = Color.Transparent,
            iconColor = PieTheme.colors.contentInverse,
            activeOverlayColor = PieTheme.colors.activeOverlayInverse,
            disabledBackgroundColor = Color.Transparent,
        )
        ButtonStyle.InverseGhostLight -> Colors(
            state,
            backgroundColor = Color.Transparent,
            iconColor = PieTheme.colors.contentOnPrimary,
            activeOverlayColor = PieTheme.colors.activeOverlayInverseLight,
            disabledBackgroundColor = Color.Transparent,
        )
    }

    /**
     * Colors of an icon button for a given [ControlState].
     */
    @Immutable
    public class Colors(
        private val state: ControlState,
        private val backgroundColor: Color,
        private val iconColor: Color,
        private val activeOverlayColor: Color? = null,
        private val disabledBackgroundColor: Color? = null,
        private val disabledIconColor: Color? = null,
    ) {

        /**
         * Represents the main container color for this Icon Button, depending on [ControlState].
         */
        @Composable
        public fun backgroundColor(
        ): State<Color> {
            // The when covers EnabledState and DisabledState with no else. For example, a disabled
            // Ghost gives Transparent, while a disabled Primary has a null override and falls back
            // to containerDisabled.
            val color = when (state) {
                is ControlState.EnabledState  -> backgroundColor
                is ControlState.DisabledState -> {
                    disabledBackgroundColor ?: defaultDisabledBackgroundColor
                }
            }
            // rememberUpdatedState keeps one State object at this call site and writes the newly
            // chosen color into it on each recomposition, so readers see state changes.
            return rememberUpdatedState(color)
        }

        /**
         * Represents the content color for this Icon Button.
         */
        @Composable
        public fun iconColor(): State<Color> {
            // Same selection as backgroundColor, except no style built by colors() sets
            // disabledIconColor, so the disabled branch reaches the theme default for those
            // styles.
            val color = when (state) {
                is ControlState.EnabledState  -> iconColor
                is ControlState.DisabledState -> disabledIconColor ?: defaultDisabledIconColor
            }
            return rememberUpdatedState(color)
        }

        /**
         * These getters read PieTheme on each access, so they are usable only inside composition
         * and follow the current theme.
         */
        public companion object {
            /**
             * Represents the container color for this Button.
             *
             * This state variant is typically used for buttons that are disabled.
             *
             */
            public val defaultDisabledBackgroundColor: Color
                @Composable @ReadOnlyComposable get() = PieTheme.colors.containerDisabled

            /**
             * Represents the content color for this Button.
             *
             * This state variant is typically used for buttons that are disabled.
             *
             */
            public val defaultDisabledIconColor: Color
                @Composable @ReadOnlyComposable get() = PieTheme.colors.contentDisabled

            /**
             * Represents the "Active" layered color for this Button.
             */
            public val defaultActiveOverlayColor: Color
                @Composable @ReadOnlyComposable get() = PieTheme.colors.activeOverlay
        }

        /**
         * Compares all six constructor values, and nullable overrides count as equal when both are
         * null, so two holders built from the same state and theme colors are equal.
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

            return true
        }

        override fun hashCode(): Int {
            // Folds the fields in the same order as equals with the usual multiplier of 31, and a
            // null override adds 0, so equal holders produce equal hashes.
            var result = state.hashCode()
            result = 31 * result + backgroundColor.hashCode()
            result = 31 * result + iconColor.hashCode()
            result = 31 * result + (activeOverlayColor?.hashCode() ?: 0)
            result = 31 * result + (disabledBackgroundColor?.hashCode() ?: 0)
            result = 31 * result + (disabledIconColor?.hashCode() ?: 0)
            return result
        }

        /**
         * Lists every constructor value, including null overrides, which shows which disabled or
         * overlay fallback a holder will use.
         */
        override fun toString(): String {
            return "Colors(" +
                    "state=$state, " +
                    "backgroundColor=$backgroundColor, " +
                    "iconColor=$iconColor, " +
                    "activeOverlayColor=$activeOverlayColor, " +
                    "disabledBackgroundColor=$disabledBackgroundColor, " +
                    "disabledIconColor=$disabledIconColor" +
                    ")"
        }
    }
}
