/*
 * Turns a button's size, variant and state into the values it draws with: colors, shape, paddings,
 * icon and spinner sizes, label style, minimum size, ripple style and spinner tone. Every lookup
 * reads the current PieTheme, so all of them must run inside a composition, and most are read-only
 * composables that only read theme values. Each lookup is a when over Size2 or ButtonVariant with
 * no else branch, so a new size or variant will not compile until every table here has a branch
 * for it. The colors lookup builds a Colors object that fixes the state when it is built and hands
 * out remembered State values through the ButtonColors interface.
 */
package com.privomex.pie.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import com.privomex.pie.utils.lineThickness
import com.privomex.pie.utils.squareDpSize
import androidx.compose.ui.graphics.Shape
import theme.PieTheme
import theme.RippleStyle

/**
 * Holds no state of its own: each member resolves one token from its arguments and the theme, so
 * callers may use them in any order.
 */
internal object PieButtonTokens {

    /**
     * Picks the palette by variant, and for Primary also by size. The state is passed through
     * unchanged so Colors can choose between the plain and the loading background. Arguments left
     * out fall back to the Colors defaults: iconColor becomes the content color, and
     * activeOverlayColor stays null, which Colors later replaces with the theme's default overlay.
     */
    @Composable
    @ReadOnlyComposable
    fun colors(
        state: IconButtonState,
        size: Size2,
        variant: ButtonVariant,
    ): Colors =
        when (variant) {
            // Primary is the only variant whose colors depend on size: the three larger sizes
            // share one palette and the two compact sizes share another.
            ButtonVariant.Primary -> when (size) {
                Size2.Large,
                Size2.Medium,
                Size2.SmallExpressive,
                    -> Colors(
                    state = state,
                    backgroundColor = PieTheme.colors.primary,
                    contentColor = PieTheme.colors.contentLight,
                )

                // Compact primary buttons pass the inverse overlay, so when loading they tint
                // differently from the larger primary sizes, which use the default overlay.
                Size2.SmallProductive,
                Size2.ExtraSmall,
                    -> Colors(
                    state = state,
                    backgroundColor = PieTheme.colors.primaryCompact,
                    contentColor = PieTheme.colors.contentInverse,
                    activeOverlayColor = PieTheme.colors.activeOverlayInverse,
                )
            }
            ButtonVariant.Secondary -> Colors(
                state = state,
                backgroundColor = PieTheme.colors.secondary,
                contentColor = PieTheme.colors.contentDefault,
                iconColor = PieTheme.colors.primary,
            )
            ButtonVariant.Outline -> Colors(
                state = state,
                backgroundColor = Color.Transparent,
                contentColor = PieTheme.colors.contentDefault,
                iconColor = PieTheme.colors.primary,
            )
            // Differs from Outline only by passing a transparent disabled background.
            ButtonVariant.Ghost -> Colors(
                state = state,
                backgroundColor = Color.Transparent,
                contentColor = PieTheme.colors.contentDefault,
                iconColor = PieTheme.colors.primary,
                disabledBackgroundColor = Color.Transparent,
            )
            ButtonVariant.GhostDark -> Colors(
                state = state,
                backgroundColor = Color.Transparent,
                contentColor = PieTheme.colors.contentDark,
                activeOverlayColor = PieTheme.colors.activeOverlayDark,
                iconColor = PieTheme.colors.iconSubtle,
                disabledBackgroundColor = Color.Transparent,
            )
            // No iconColor is given, so icons take the same content color as the label.
            ButtonVariant.GhostSecondary -> Colors(
                state = state,
                backgroundColor = Color.Transparent,
                contentColor = PieTheme.colors.contentDefault,
                disabledBackgroundColor = Color.Transparent,
            )
            ButtonVariant.Destructive -> Colors(
                state = state,
                backgroundColor = PieTheme.colors.destructive,
                contentColor = PieTheme.colors.contentLight,
            )
            ButtonVariant.DestructiveGhost -> Colors(
                state = state,
                backgroundColor = Color.Transparent,
                contentColor = PieTheme.colors.contentDestructive,
                disabledBackgroundColor = Color.Transparent,
            )
            ButtonVariant.Inverse -> Colors(
                state = state,
                backgroundColor = PieTheme.colors.inverse,
                contentColor = PieTheme.colors.contentDefault,
                iconColor = PieTheme.colors.primary,
            )
            ButtonVariant.InverseOutline -> Colors(
                state = state,
                backgroundColor = Color.Transparent,
                contentColor = PieTheme.colors.contentInverse,
                activeOverlayColor = PieTheme.colors.activeOverlayInverse,
                iconColor = PieTheme.colors.primary,
            )
            ButtonVariant.InverseGhost -> Colors(
                state = state,
                backgroundColor = Color.Transparent,
                contentColor = PieTheme.colors.contentInverse,
                activeOverlayColor = PieTheme.colors.activeOverlayInverse,
                iconColor = PieTheme.colors.primary,
                disabledBackgroundColor = Color.Transparent,
            )
            ButtonVariant.InverseGhostLight -> Colors(
                state = state,
                backgroundColor = Color.Transparent,
                contentColor = PieTheme.colors.contentLight,
                activeOverlayColor = PieTheme.colors.activeOverlayLight,
                iconColor = PieTheme.colors.iconSubtle,
                disabledBackgroundColor = Color.Transparent,
            )
        }

    /**
     * A getter with no backing field, so the theme shape is read again on every access.
     */
    val shape: Shape
        @Composable
        @ReadOnlyComposable
        get() = PieTheme.shapes.button

    // The side facing the label gets the wider gap.
    @Composable
    @ReadOnlyComposable
    fun iconPaddingValues(iconPosition: IconSide): PaddingValues =
        PaddingValues(
            start = PieTheme.spacings.small.value.takeIf { iconPosition == IconSide.Trailing } ?: PieTheme.spacings.base.value,
            end = PieTheme.spacings.small.value.takeIf { iconPosition == IconSide.Leading } ?: PieTheme.spacings.base.value,
        )

    /**
     * Sizes step down in three groups: Large and Medium share one value, the two small sizes use
     * 20.dp, and ExtraSmall uses 16.dp.
     */
    @Composable
    @ReadOnlyComposable
    fun iconSize(size: Size2): Dp =
        when (size) {
            Size2.Large,
            Size2.Medium,
                -> iconSize
            Size2.SmallExpressive,
            Size2.SmallProductive,
                -> 20.dp
            Size2.ExtraSmall -> 16.dp
        }

    /**
     * Three sizes share the large label style, so SmallExpressive text matches Medium while
     * SmallProductive drops one step.
     */
    @Composable
    @ReadOnlyComposable
    fun labelTextStyle(size: Size2): TextStyle =
        when (size) {
            Size2.Large -> PieTheme.typography.labelLargeStyle
            Size2.Medium -> PieTheme.typography.labelLargeStyle
            Size2.SmallExpressive -> PieTheme.typography.labelLargeStyle
            Size2.SmallProductive -> PieTheme.typography.labelMediumStyle
            Size2.ExtraSmall -> PieTheme.typography.labelSmallStyle
        }

    /**
     * Both minHeight and minWidth come from minSize, so changing its table changes both dimensions
     * at once.
     */
    @Composable
    @ReadOnlyComposable
    fun minHeight(size: Size2): Dp =
        minSize(size).height

    /**
     * Picks one Dp per size and passes it to squareDpSize. For example, Medium picks 48.dp, and
     * the resulting DpSize is what minHeight and minWidth read.
     */
    @Composable
    @ReadOnlyComposable
    fun minSize(size: Size2): DpSize =
        when (size) {
            Size2.Large -> 56.dp
            Size2.Medium -> 48.dp
            Size2.SmallExpressive,
            Size2.SmallProductive,
                -> 40.dp
            Size2.ExtraSmall -> 32.dp
        }.let(Dp::squareDpSize)

    @Composable
    @ReadOnlyComposable
    fun minWidth(size: Size2): Dp =
        minSize(size).width

    /**
     * Width comes from the shared lineThickness value and color from the theme's border color.
     */
    @Composable
    fun outlineBorderStroke(state: IconButtonState): androidx.compose.foundation.BorderStroke =
        androidx.compose.foundation.BorderStroke(
            width = lineThickness,
            color = PieTheme.colors.border,
        )

    /**
     * Each branch yields a pair of horizontal padding to vertical padding, which the let below
     * unpacks. For example, Large gives the theme's large spacing left and right and 14.dp top and
     * bottom. Both small sizes use medium spacing horizontally and small spacing vertically.
     */
    @Composable
    @ReadOnlyComposable
    fun paddingValues(size: Size2): PaddingValues =
        when (size) {
            Size2.Large -> (PieTheme.spacings.large.value) to (14.dp)
            Size2.Medium -> (PieTheme.spacings.large.value) to (10.dp)
            Size2.SmallExpressive,
            Size2.SmallProductive,
                -> (PieTheme.spacings.medium.value) to (PieTheme.spacings.small.value)
            Size2.ExtraSmall -> (PieTheme.spacings.small.value) to (6.dp)
        }.let { PaddingValues(horizontal = it.first, vertical = it.second) }

    /**
     * The ripple choice depends on whether the theme is dark as well as on the variant.
     */
    @Composable
    @ReadOnlyComposable
    fun rippleStyle(variant: ButtonVariant): RippleStyle =
        if (PieTheme.colors.isDark) {
            // In dark themes, solid Primary and Destructive, plus the three non-solid inverse
            // variants, use the soft alpha ripple. All other variants use the default ripple.
            when (variant) {
                ButtonVariant.Primary,
                ButtonVariant.Destructive,
                ButtonVariant.InverseOutline,
                ButtonVariant.InverseGhost,
                ButtonVariant.InverseGhostLight,
                    -> RippleStyle.SoftAlpha
                ButtonVariant.Secondary,
                ButtonVariant.Outline,
                ButtonVariant.Ghost,
                ButtonVariant.GhostDark,
                ButtonVariant.GhostSecondary,
                ButtonVariant.DestructiveGhost,
                ButtonVariant.Inverse,
                    -> RippleStyle.Default
            }
        } else {
            // In light themes only Primary uses the soft ripple, and both destructive variants use
            // the strong one. So going from dark to light changes Destructive from soft to strong
            // and DestructiveGhost from default to strong.
            when (variant) {
                ButtonVariant.Primary -> RippleStyle.SoftAlpha
                ButtonVariant.Secondary,
                ButtonVariant.Outline,
                ButtonVariant.Ghost,
                ButtonVariant.GhostDark,
                ButtonVariant.GhostSecondary,
                ButtonVariant.Inverse,
                ButtonVariant.InverseOutline,
                ButtonVariant.InverseGhost,
                ButtonVariant.InverseGhostLight,
                    -> RippleStyle.Default
                ButtonVariant.Destructive,
                ButtonVariant.DestructiveGhost,
                    -> RippleStyle.StrongAlpha
            }
        }

    /**
     * Large and Medium get the medium spinner, and the three smaller sizes get the small one.
     */
    @Composable
    @ReadOnlyComposable
    fun spinnerSize(size: Size2): IconSize =
        when (size) {
            Size2.Large,
            Size2.Medium,
                -> IconSize.Medium
            Size2.SmallExpressive,
            Size2.SmallProductive,
            Size2.ExtraSmall,
                -> IconSize.Small
        }

    /**
     * Traced by group: Primary, InverseOutline and InverseGhost map to the Inverse tone.
     * Destructive and InverseGhostLight map to InverseLight, GhostDark alone maps to Dark, and the
     * rest map to Secondary.
     */
    @Composable
    @ReadOnlyComposable
    fun spinnerVariant(variant: ButtonVariant): ButtonTone =
        when (variant) {
            ButtonVariant.Primary,
            ButtonVariant.InverseOutline,
            ButtonVariant.InverseGhost,
                -> ButtonTone.Inverse
            ButtonVariant.Secondary,
            ButtonVariant.Outline,
            ButtonVariant.Ghost,
            ButtonVariant.GhostSecondary,
            ButtonVariant.DestructiveGhost,
            ButtonVariant.Inverse,
                -> ButtonTone.Secondary
            ButtonVariant.GhostDark -> ButtonTone.Dark
            ButtonVariant.Destructive,
            ButtonVariant.InverseGhostLight,
                -> ButtonTone.InverseLight
        }

    /**
     * Marked Immutable, and equals and hashCode compare all eight constructor values, so two
     * instances built from the same theme values count as equal. Default arguments are evaluated
     * left to right, so iconColor falls back to the contentColor passed in, and disabledIconColor
     * falls back to disabledContentColor.
     */
    @Immutable
    class Colors(
        private val state: IconButtonState,
        private val backgroundColor: Color,
        private val contentColor: Color,
        private val activeOverlayColor: Color? = null,
        private val iconColor: Color = contentColor,
        private val disabledBackgroundColor: Color? = null,
        private val disabledContentColor: Color? = null,
        private val disabledIconColor: Color? = disabledContentColor,
    ) : ButtonColors {

        /**
         * These getters read the theme, so they can only be called from composable code, such as
         * backgroundColor below.
         */
        companion object {
            val DefaultActiveOverlayColor: Color
                @Composable
                @ReadOnlyComposable
                get() = PieTheme.colors.activeOverlay

            val DefaultDisabledBackgroundColor: Color
                @Composable
                @ReadOnlyComposable
                get() = PieTheme.colors.disabledBackground

            val DefaultDisabledContentColor: Color
                @Composable
                @ReadOnlyComposable
                get() = PieTheme.colors.disabledContent
        }

        /**
         * Not read-only, because rememberUpdatedState remembers a State that keeps its identity
         * across recompositions and takes the new value each time. The result depends on the state
         * passed at construction. In Loading, the overlay, or the theme default when none was
         * given, is alpha-blended over the background. A transparent Ghost background therefore
         * yields the overlay color itself, while an opaque Primary background yields an opaque
         * blend.
         */
        @Composable
        override fun backgroundColor(enabled: Boolean): State<Color> =
            rememberUpdatedState(
                newValue = when (state) {
                    is IconButtonState.Enabled -> {
                        // In the Enabled state the background is returned exactly as passed.
                        backgroundColor
                    }
                    is IconButtonState.Loading -> {
                        (activeOverlayColor ?: DefaultActiveOverlayColor).compositeOver(
                            background = backgroundColor,
                        )
                    }
                },
            )

        /**
         * Both states return the same content color, so loading does not change the label color.
         */
        @Composable
        override fun contentColor(enabled: Boolean): State<Color> =
            rememberUpdatedState(
                newValue = when (state) {
                    is IconButtonState.Enabled,
                    is IconButtonState.Loading,
                        -> contentColor
                },
            )

        /**
         * Not part of ButtonColors, but follows the same remembered-State pattern for the icon
         * color. That color is the content color unless a variant passed its own.
         */
        @Composable
        fun iconColor(): State<Color> =
            rememberUpdatedState(
                newValue = when (state) {
                    is IconButtonState.Enabled,
                    is IconButtonState.Loading,
                        -> iconColor
                },
            )

        /**
         * Checks identity first, then the state, then each color in constructor order; two null
         * colors count as equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Colors) return false

            if (state != other.state) return false
            if (backgroundColor != other.backgroundColor) return false
            if (contentColor != other.contentColor) return false
            if (activeOverlayColor != other.activeOverlayColor) return false
            if (iconColor != other.iconColor) return false
            if (disabledBackgroundColor != other.disabledBackgroundColor) return false
            if (disabledContentColor != other.disabledContentColor) return false
            if (disabledIconColor != other.disabledIconColor) return false

            return true
        }

        /**
         * Uses the usual 31-multiplier hash over the same eight fields that equals compares. Null
         * fields add 0, so instances that are equal always hash alike.
         */
        override fun hashCode(): Int {
            var result = state.hashCode()
            result = 31 * result + backgroundColor.hashCode()
            result = 31 * result + contentColor.hashCode()
            result = 31 * result + (activeOverlayColor?.hashCode() ?: 0)
            result = 31 * result + iconColor.hashCode()
            result = 31 * result + (disabledBackgroundColor?.hashCode() ?: 0)
            result = 31 * result + (disabledContentColor?.hashCode() ?: 0)
            result = 31 * result + (disabledIconColor?.hashCode() ?: 0)
            return result
        }

        /**
         * Lists all eight fields in constructor order; nullable colors that were never set print
         * as null.
         */
        override fun toString(): String =
            "Colors(state=$state, backgroundColor=$backgroundColor, contentColor=$contentColor, " +
                "activeOverlayColor=$activeOverlayColor, iconColor=$iconColor, " +
                "disabledBackgroundColor=$disabledBackgroundColor, disabledContentColor=$disabledContentColor, " +
                "disabledIconColor=$disabledIconColor)"
    }
}
