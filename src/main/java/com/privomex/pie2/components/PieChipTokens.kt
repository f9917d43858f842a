/*
 * Supplies the chip's design tokens: sizes, icon resources, paddings, animation timing and a color
 * set. The theme-dependent tokens are read-only composable getters over ThemeValues, so they
 * follow the current theme. A caller picks a Colors set by variant through colors(), then asks it
 * for background and content colors for the checked flag and ButtonState. Each answer is an
 * animated State that moves linearly to its new target over 150 ms. In the loading state the
 * overlay color is composited over the normal background, and null per-variant colors fall back to
 * theme defaults held in the companion.
 */
package com.privomex.pie2.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import drawables.PieIconIds
import app.theme3.TextStyleTypeEnum
import app.theme3.ThemeValues
import app.ui.getLineWidth

@Immutable
internal object PieChipTokens {
    /**
     * Serves as the easing curve of the 150 ms color tweens in Colors, not as a complete animation
     * spec.
     */
    val animationSpec = LinearEasing

    val iconSize = 16.dp
    /**
     * The getter runs on each access and reads the current theme, so this token and the others
     * like it can only be read during composition.
     */
    val shape: Shape
        @Composable @ReadOnlyComposable get() = ThemeValues.shapes.chip

    val contentTextStyle: TextStyle
        @Composable @ReadOnlyComposable get() = ThemeValues.typography.chipLabel
    val overflowEllipsis: TextOverflow = TextOverflow.Ellipsis

    val borderWidth = PieIconTokens.DefaultIconSize
    val minChipSize = DpSize(48.dp, 32.dp)
    /**
     * Tied to iconSize, so changing iconSize also resizes the close icon.
     */
    val closeIconSize = iconSize

    /**
     * A measured label at most this much wider than the room left for it is not limited.
     */
    val minimumWidthDifference = 0.dp
    val checkIconRes: Int = PieIconIds.ic_pie_functionality_check
    val closeIconRes: Int = PieIconIds.ic_pie_functionality_close_circle_filled
    val iconPaddingValues: PaddingValues
        @Composable @ReadOnlyComposable get() = PaddingValues(end = ThemeValues.spacings.iconSpacing)

    val closeIconPaddingValues: PaddingValues
        @Composable @ReadOnlyComposable get() = PaddingValues(start = ThemeValues.spacings.closeIconSpacing)

    /**
     * Starts with no delay and runs linearly; only the duration comes from the theme's motion
     * values.
     */
    val CrossFadeAnimationSpec: FiniteAnimationSpec<Float>
        @Composable @ReadOnlyComposable get() = tween(
            durationMillis = ThemeValues.motion.crossFadeDuration,
            delayMillis = 0,
            easing = LinearEasing
        )

    /**
     * Selected chips map to Inverse and unselected chips to Secondary.
     */
    fun chipContentRole(selected: Boolean): ThirdPartyButtonVariant = when {
        selected -> ThirdPartyButtonVariant.Inverse
        else -> ThirdPartyButtonVariant.Secondary
    }

    /**
     * Builds a new Colors on each call. Fields left null fall back to the companion defaults:
     * Default gets DefaultContentColor for its content, and Outline, which sets no disabled
     * background, uses DefaultDisabledBackgroundColor when disabled.
     */
    @Composable
    @ReadOnlyComposable
    fun colors(variant: ButtonVariant3): Colors {
        return when (variant) {
            ButtonVariant3.Default -> Colors(
                backgroundColor = ThemeValues.colors.chipDefaultBackground
            )
            ButtonVariant3.Outline -> Colors(
                backgroundColor = Color.Transparent,
                contentColor = ThemeValues.colors.outlineContent
            )
            ButtonVariant3.Ghost -> Colors(
                backgroundColor = Color.Transparent,
                contentColor = ThemeValues.colors.outlineContent,
                disabledBackgroundColor = Color.Transparent,
                disabledContentColor = ThemeValues.colors.ghostDisabledContent
            )
        }
    }

    /**
     * Selected chips get SoftAlpha and unselected ones get Default.
     */
    fun chipAlpha(selected: Boolean): TextStyleTypeEnum = if (selected) {
        TextStyleTypeEnum.SoftAlpha
    } else {
        TextStyleTypeEnum.Default
    }

    /**
     * Returns a border only when all three hold: the variant is Outline, the state is enabled and
     * interationEnabled is false. An Outline chip that is loading or disabled gets null, as does
     * every Default or Ghost chip, which means no border is drawn.
     */
    @Composable
    fun borderStroke(interationEnabled: Boolean, state: ButtonState, variant: ButtonVariant3): BorderStroke? = when {
        variant == ButtonVariant3.Outline && state is ButtonState.ButtonEnabledState && !interationEnabled -> BorderStroke(
            getLineWidth(),
            ThemeValues.colors.borderDefault
        )

        else -> null
    }

    @Composable
    @ReadOnlyComposable
    fun contentPaddingValues(selected: Boolean, trailingContent: DismissIcon): PaddingValues {
        // Vertical and end padding are tighter when a selected chip shows its close icon.
        val (verticalPadding, endPadding) = when {
            selected && trailingContent is DismissIcon.CloseIcon ->
                ThemeValues.spacings.closeIconSpacing to ThemeValues.spacings.closeIconSpacing

            else ->
                ThemeValues.spacings.iconSpacing to ThemeValues.spacings.horizontalSpacing
        }

        // Start padding is always horizontalSpacing. A selected chip with a CloseIcon gets
        // closeIconSpacing on top, bottom and end. Every other case, including an unselected chip
        // with a CloseIcon, gets iconSpacing on top and bottom and horizontalSpacing at the end.
        return PaddingValues(
            start = ThemeValues.spacings.horizontalSpacing,
            top = verticalPadding,
            end = endPadding,
            bottom = verticalPadding
        )
    }

    /**
     * Holds the colors for one variant, where a null field means the theme default applies.
     * Equality compares all four fields, so two sets built by separate colors() calls for the same
     * variant under the same theme are equal.
     */
    @Immutable
    class Colors(
        private val backgroundColor: Color,
        private val contentColor: Color? = null,
        private val disabledBackgroundColor: Color? = null,
        private val disabledContentColor: Color? = null,
    ) {
        @Composable
        fun backgroundColor(isChecked: Boolean, state: ButtonState): State<Color> {
            // A checked chip takes the selected background. In the loading state the overlay is
            // laid over that background, so a checked loading chip shows
            // SelectedActiveOverlayColor composited over SelectedBackgroundColor.
            val targetColor = when (state) {
                is ButtonState.ButtonEnabledState -> currentBackgroundColor(isChecked)
                is ButtonState.ButtonLoadingState -> overlayColor(isChecked).value.compositeOver(
                    currentBackgroundColor(isChecked)
                )
                is ButtonState.ButtonDisabledState -> when {
                    // A checked disabled chip ignores the variant's own disabled background, so
                    // even Ghost's transparent one is replaced by the theme default.
                    isChecked -> DefaultDisabledBackgroundColor
                    else -> disabledBackgroundColor ?: DefaultDisabledBackgroundColor
                }
            }

            // When the state or checked flag changes, the returned State moves to the new target
            // over 150 ms instead of switching at once.
            return animateColorAsState(
                targetValue = targetColor,
                animationSpec = tween(
                    durationMillis = 150,
                    easing = animationSpec
                ),
                label = "ChipBackground"
            )
        }

        @Composable
        fun contentColor(isChecked: Boolean, state: ButtonState): State<Color> {
            // The loading state reuses the enabled content color, so only the disabled state
            // changes the content color.
            val targetColor = when (state) {
                is ButtonState.ButtonEnabledState -> currentContentColor(isChecked)
                is ButtonState.ButtonDisabledState -> currentDisabledColor(isChecked)
                is ButtonState.ButtonLoadingState -> currentContentColor(isChecked)
            }

            return animateColorAsState(
                targetValue = targetColor,
                animationSpec = tween(
                    durationMillis = 150,
                    easing = animationSpec
                ),
                label = "ChipContent"
            )
        }

        @Composable
        @ReadOnlyComposable
        private fun currentBackgroundColor(isChecked: Boolean): Color =
            if (isChecked) SelectedBackgroundColor else backgroundColor

        @Composable
        @ReadOnlyComposable
        private fun currentContentColor(isChecked: Boolean): Color =
            if (isChecked) SelectedContentColor else contentColor ?: DefaultContentColor

        /**
         * The elvis applies to the else branch only. A checked chip gets the default disabled
         * color, and an unchecked chip uses disabledContentColor, or that same default when it is
         * null.
         */
        @Composable
        @ReadOnlyComposable
        private fun currentDisabledColor(isChecked: Boolean): Color =
            if (isChecked) DefaultDisabledContentColor else disabledContentColor
                ?: DefaultDisabledContentColor

        /**
         * rememberUpdatedState keeps one State across recompositions and sets its value to the
         * latest target. backgroundColor reads .value right away to composite the overlay.
         */
        @Composable
        fun overlayColor(isChecked: Boolean): State<Color> {
            val targetColor =
                if (isChecked) SelectedActiveOverlayColor else ActiveOverlayColor
            return rememberUpdatedState(targetColor)
        }

        /**
         * Compares the four color fields by value, matching the fields used in hashCode.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Colors) return false

            if (backgroundColor != other.backgroundColor) return false
            if (contentColor != other.contentColor) return false
            if (disabledBackgroundColor != other.disabledBackgroundColor) return false
            if (disabledContentColor != other.disabledContentColor) return false

            return true
        }

        /**
         * Combines the same four fields as equals using a multiplier of 31, with null counting as
         * 0, so equal sets always hash equally.
         */
        override fun hashCode(): Int {
            var result = backgroundColor.hashCode()
            result = 31 * result + (contentColor?.hashCode() ?: 0)
            result = 31 * result + (disabledBackgroundColor?.hashCode() ?: 0)
            result = 31 * result + (disabledContentColor?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Colors(backgroundColor=$backgroundColor, " +
                    "contentColor=$contentColor, " +
                    "disabledBackgroundColor=$disabledBackgroundColor, " +
                    "disabledContentColor=$disabledContentColor)"
        }

        /**
         * Theme defaults that fill in null fields, plus the checked and overlay colors. Because
         * they are composable getters, they can only be read during composition.
         */
        companion object {
            val DefaultContentColor: Color
                @Composable
                @ReadOnlyComposable get() = ThemeValues.colors.defaultContent
            private val DefaultDisabledBackgroundColor: Color
                @Composable
                @ReadOnlyComposable get() = ThemeValues.colors.disabledBackground
            private val DefaultDisabledContentColor: Color
                @Composable
                @ReadOnlyComposable get() = ThemeValues.colors.disabledContent
            val ActiveOverlayColor: Color
                @Composable
                @ReadOnlyComposable get() = ThemeValues.colors.activeOverlay
            private val SelectedActiveOverlayColor: Color
                @Composable
                @ReadOnlyComposable get() = ThemeValues.colors.selectedActiveOverlay
            private val SelectedBackgroundColor: Color
                @Composable
                @ReadOnlyComposable get() = ThemeValues.colors.selectedBackground
            private val SelectedContentColor: Color
                @Composable
                @ReadOnlyComposable get() = ThemeValues.colors.selectedContent
        }
    }
}
