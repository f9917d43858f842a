/*
 * Maps a button's size, variant, icon position and loading state to visual tokens: minimum size,
 * padding, label style, icon and spinner sizing, ripple style, border, cross-fade timing and
 * colors. Most lookups read JetThemeValues inside composable getters or functions, so their
 * results follow the current theme and can only be read during composition. The colors function
 * picks a palette per variant (and, for Primary, per size) and wraps it in Colors together with
 * the state. Colors then resolves background, content and icon colors for Enabled, Loading or
 * Disabled and hands them to Material3 as ButtonColors. For Primary, the spinner variant chosen
 * here tracks the palette picked in colors, so those two mappings change together.
 */
package com.privomex.pie2.components

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ButtonColors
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
import androidx.compose.foundation.shape.CornerBasedShape
import app.theme3.JetThemeValues
import app.theme3.TextStyleTypeEnum
import app.ui.Material3ColorMapper
import app.ui.getLineWidth

@Immutable
internal object PieButtonTokens {

    /**
     * A getter rather than a stored value, so it reads the button shape from the theme on each
     * access and follows theme changes.
     */
    val shape: CornerBasedShape
        @Composable
        @ReadOnlyComposable
        get() = JetThemeValues.shapes.button

    /**
     * These minimums are indexed by the same ComponentSize2 as the padding, icon and label tokens, so
     * changing one size here affects how the others fit.
     */
    @Composable
    @ReadOnlyComposable
    fun minSize(size: ComponentSize2): DpSize = (
        when (size) {
            // Width and height come from one value, so every minimum is square; Medium, for
            // example, yields DpSize(48.dp, 48.dp). Both small sizes share 40.dp.
            ComponentSize2.Large -> 56.dp
            ComponentSize2.Medium -> 48.dp
            ComponentSize2.SmallExpressive, ComponentSize2.SmallProductive -> 40.dp
            ComponentSize2.ExtraSmall -> 32.dp
        }
    ).let { DpSize(it, it) }

    /**
     * Derived from minSize rather than duplicated, so editing minSize updates this and minWidth
     * together.
     */
    @Composable
    @ReadOnlyComposable
    fun minHeight(size: ComponentSize2): Dp = minSize(size).height

    @Composable
    @ReadOnlyComposable
    fun minWidth(size: ComponentSize2): Dp = minSize(size).width

    /**
     * Picks a ripple style from the variant using one of two tables, chosen by the theme flag
     * useAlternativeRipples; both tables list every variant with no else.
     */
    @Composable
    @ReadOnlyComposable
    fun rippleStyle(variant: ButtonVariant2): TextStyleTypeEnum = when {
        // With alternative ripples on, Destructive, InverseOutline, InverseGhost and
        // InverseGhostLight join the primaries on SoftAlpha, and DestructiveGhost drops to
        // Default, so StrongAlpha is never returned in this branch.
        JetThemeValues.colors.useAlternativeRipples -> when (variant) {
            ButtonVariant2.Primary,
            ButtonVariant2.PrimaryAlternative,
            ButtonVariant2.PrimaryAlternativeDark,
            ButtonVariant2.Destructive,
            ButtonVariant2.InverseOutline,
            ButtonVariant2.InverseGhost,
            ButtonVariant2.InverseGhostLight -> TextStyleTypeEnum.SoftAlpha

            ButtonVariant2.Secondary,
            ButtonVariant2.Outline,
            ButtonVariant2.Ghost,
            ButtonVariant2.GhostDark,
            ButtonVariant2.GhostSecondary,
            ButtonVariant2.DestructiveGhost,
            ButtonVariant2.Inverse -> TextStyleTypeEnum.Default
        }

        else -> when (variant) {
            ButtonVariant2.Primary,
            ButtonVariant2.PrimaryAlternative,
            ButtonVariant2.PrimaryAlternativeDark -> TextStyleTypeEnum.SoftAlpha

            ButtonVariant2.Secondary,
            ButtonVariant2.Outline,
            ButtonVariant2.Ghost,
            ButtonVariant2.GhostDark,
            ButtonVariant2.GhostSecondary,
            ButtonVariant2.Inverse,
            ButtonVariant2.InverseOutline,
            ButtonVariant2.InverseGhost,
            ButtonVariant2.InverseGhostLight -> TextStyleTypeEnum.Default

            // This is reached only when alternative ripples are off; Destructive, for example,
            // yields StrongAlpha here but SoftAlpha in the branch above.
            ButtonVariant2.Destructive,
            ButtonVariant2.DestructiveGhost -> TextStyleTypeEnum.StrongAlpha
        }
    }

    /**
     * Horizontal and vertical padding per size, with larger sizes taking larger theme spacings;
     * Medium, for example, gives spacings.large at the sides and spacings.regular at top and
     * bottom.
     */
    @Composable
    @ReadOnlyComposable
    fun paddingValues(size: ComponentSize2): PaddingValues {
        val (horizontal, vertical) = when (size) {
            ComponentSize2.Large -> JetThemeValues.spacings.large to JetThemeValues.spacings.medium
            ComponentSize2.Medium -> JetThemeValues.spacings.large to JetThemeValues.spacings.regular
            ComponentSize2.SmallExpressive -> JetThemeValues.spacings.medium to JetThemeValues.spacings.small
            // SmallProductive and ExtraSmall take fixed vertical values instead of theme spacings,
            // so changing the theme spacing scale leaves these two rows unchanged.
            ComponentSize2.SmallProductive -> JetThemeValues.spacings.medium to 10.dp
            ComponentSize2.ExtraSmall -> JetThemeValues.spacings.small to 6.dp
        }
        return PaddingValues(horizontal = horizontal, vertical = vertical)
    }

    /**
     * Puts spacings.small on one side of the icon and spacings.extraSmall on the other, chosen by
     * iconPosition.
     */
    @Composable
    @ReadOnlyComposable
    fun iconPaddingValues(iconPosition: IconPosition): PaddingValues {
        // The value named endIconPadding is placed as start in the result. Trailing gives start =
        // small and end = extraSmall, and Leading gives start = extraSmall and end = small. A
        // position that is neither gives extraSmall on both sides.
        val endIconPadding = JetThemeValues.spacings.small
            .takeIf { iconPosition == IconPosition.Trailing }
        val endIconPaddingDefault = endIconPadding
            ?: JetThemeValues.spacings.extraSmall
        val startIconPadding = JetThemeValues.spacings.small
            .takeIf { iconPosition == IconPosition.Leading }
        val startIconPaddingDefault = startIconPadding
            ?: JetThemeValues.spacings.extraSmall
        return PaddingValues(start = endIconPaddingDefault, end = startIconPaddingDefault)
    }

    /**
     * There are only two spinner steps: Large and Medium buttons get SpinnerSize.Medium, and the
     * three smaller sizes get SpinnerSize.Small.
     */
    @Composable
    @ReadOnlyComposable
    fun spinnerSize(size: ComponentSize2): SpinnerSize = when (size) {
        ComponentSize2.Large -> SpinnerSize.Medium
        ComponentSize2.Medium -> SpinnerSize.Medium
        ComponentSize2.SmallExpressive -> SpinnerSize.Small
        ComponentSize2.SmallProductive -> SpinnerSize.Small
        ComponentSize2.ExtraSmall -> SpinnerSize.Small
    }

    /**
     * Maps a button variant to a spinner variant; size matters only for Primary.
     */
    @Composable
    @ReadOnlyComposable
    fun spinnerVariant(variant: ButtonVariant2, size: ComponentSize2): ThirdPartyButtonVariant = when (variant) {
        ButtonVariant2.Primary -> when (size) {
            ComponentSize2.Large,
            ComponentSize2.Medium,
            ComponentSize2.SmallExpressive -> ThirdPartyButtonVariant.InverseLight

            // At these sizes, Primary is drawn with the primaryAlternative palette in colors, and
            // here it gets Inverse, the same spinner as PrimaryAlternative. Changing one mapping
            // without the other makes small Primary spinners differ from PrimaryAlternative ones.
            ComponentSize2.SmallProductive,
            ComponentSize2.ExtraSmall -> ThirdPartyButtonVariant.Inverse
        }

        ButtonVariant2.PrimaryAlternative,
        ButtonVariant2.InverseOutline,
        ButtonVariant2.InverseGhost -> ThirdPartyButtonVariant.Inverse

        ButtonVariant2.PrimaryAlternativeDark,
        ButtonVariant2.Destructive,
        ButtonVariant2.InverseGhostLight -> ThirdPartyButtonVariant.InverseLight

        ButtonVariant2.Secondary,
        ButtonVariant2.Outline,
        ButtonVariant2.Ghost,
        ButtonVariant2.GhostSecondary,
        ButtonVariant2.DestructiveGhost,
        ButtonVariant2.Inverse,
        -> ThirdPartyButtonVariant.Secondary

        // GhostDark is the only variant mapped to Dark.
        ButtonVariant2.GhostDark -> ThirdPartyButtonVariant.Dark
    }

    /**
     * Large, Medium and SmallExpressive share labelLarge; only the productive and extra-small
     * sizes step down.
     */
    @Composable
    @ReadOnlyComposable
    fun labelTextStyle(size: ComponentSize2): TextStyle =
        when (size) {
            ComponentSize2.Large -> JetThemeValues.typography.labelLarge
            ComponentSize2.Medium -> JetThemeValues.typography.labelLarge
            ComponentSize2.SmallExpressive -> JetThemeValues.typography.labelLarge
            ComponentSize2.SmallProductive -> JetThemeValues.typography.labelMedium
            ComponentSize2.ExtraSmall -> JetThemeValues.typography.labelSmall
        }

    /**
     * Pairs with minSize: a 24.dp icon sits in a 56.dp Large button, and a 16.dp icon in a 32.dp
     * ExtraSmall one.
     */
    @Composable
    @ReadOnlyComposable
    fun iconSize(size: ComponentSize2): Dp = when (size) {
        ComponentSize2.Large -> 24.dp
        ComponentSize2.Medium -> 24.dp
        ComponentSize2.SmallExpressive -> 20.dp
        ComponentSize2.SmallProductive -> 20.dp
        ComponentSize2.ExtraSmall -> 16.dp
    }

    /**
     * Returns null for Disabled, so callers must handle a missing border. Enabled and Loading both
     * get a stroke of the theme line width in the outlineBorder color.
     */
    @Composable
    fun outlineBorderStroke(state: LoadableToggleState) =
        BorderStroke(
            getLineWidth(),
            JetThemeValues.colors.outlineBorder
        ).takeIf { state !is LoadableToggleState.Disabled }

    /**
     * Each when in this object lists every variant without an else branch. A new ButtonVariant2 or
     * ComponentSize2 value must therefore be added to every mapping before this compiles.
     */
    @Composable
    @ReadOnlyComposable
    fun colors(
        state: LoadableToggleState,
        size: ComponentSize2,
        variant: ButtonVariant2,
    ) = when (variant) {
        // Primary is the only variant whose palette depends on size.
        ButtonVariant2.Primary -> when (size) {
            ComponentSize2.Large,
            ComponentSize2.Medium,
            ComponentSize2.SmallExpressive -> {
                Colors(
                    state = state,
                    backgroundColor = JetThemeValues.colors.primaryBackground,
                    contentColor = JetThemeValues.colors.primaryContent,
                )
            }

            // Small Primary buttons build the same palette, with the inverse overlay, that the
            // PrimaryAlternative branch below builds.
            ComponentSize2.SmallProductive,
            ComponentSize2.ExtraSmall -> {
                Colors(
                    state = state,
                    backgroundColor = JetThemeValues.colors.primaryAlternativeBackground,
                    contentColor = JetThemeValues.colors.primaryAlternativeContent,
                    activeOverlayColor =  JetThemeValues.colors.inverseActiveOverlay,
                )
            }
        }

        ButtonVariant2.PrimaryAlternative ->
            Colors(
                state = state,
                backgroundColor = JetThemeValues.colors.primaryAlternativeBackground,
                contentColor = JetThemeValues.colors.primaryAlternativeContent,
                activeOverlayColor =  JetThemeValues.colors.inverseActiveOverlay,
            )

        ButtonVariant2.PrimaryAlternativeDark ->
            Colors(
                state = state,
                backgroundColor = JetThemeValues.colors.primaryAlternativeDarkBackground,
                contentColor = JetThemeValues.colors.primaryAlternativeDarkContent,
                activeOverlayColor =  JetThemeValues.colors.inverseActiveOverlay,
            )

        // Secondary sets iconColor separately, so icons use colors.icon while text uses
        // secondaryContent. No disabled colors are given, so a disabled Secondary falls back to
        // the theme's disabledBackground and disabledContent.
        ButtonVariant2.Secondary ->
            Colors(
                state = state,
                backgroundColor = JetThemeValues.colors.secondaryBackground,
                contentColor = JetThemeValues.colors.secondaryContent,
                iconColor = JetThemeValues.colors.icon,
            )

        // Transparent while enabled, but with no disabledBackgroundColor a disabled Outline fills
        // with the theme disabledBackground. While Loading, the default overlay is composited over
        // Transparent.
        ButtonVariant2.Outline ->
            Colors(
                state = state,
                backgroundColor = Color.Transparent,
                contentColor = JetThemeValues.colors.outlineContent,
                iconColor = JetThemeValues.colors.icon,
            )

        // The transparent disabled background keeps Ghost unfilled when disabled.
        // disabledIconColor is not passed, so it takes ghostDisabledContent as well.
        ButtonVariant2.Ghost ->
            Colors(
                state = state,
                backgroundColor = Color.Transparent,
                contentColor = JetThemeValues.colors.outlineContent,
                iconColor = JetThemeValues.colors.icon,
                disabledBackgroundColor = Color.Transparent,
                disabledContentColor = JetThemeValues.colors.ghostDisabledContent,
            )

        ButtonVariant2.GhostDark ->
            Colors(
                state = state,
                backgroundColor = Color.Transparent,
                contentColor = JetThemeValues.colors.ghostDarkContent,
                iconColor = JetThemeValues.colors.icon,
                disabledBackgroundColor = Color.Transparent,
                disabledContentColor = JetThemeValues.colors.ghostDisabledContent,
                activeOverlayColor =  JetThemeValues.colors.ghostDarkActiveOverlay,
            )

        ButtonVariant2.GhostSecondary ->
            Colors(
                state = state,
                backgroundColor = Color.Transparent,
                contentColor = JetThemeValues.colors.outlineContent,
                disabledBackgroundColor = Color.Transparent,
                disabledContentColor = JetThemeValues.colors.ghostDisabledContent,
            )

        // Destructive borrows primaryAlternativeDarkContent for its text and gives no overlay or
        // disabled colors, so Loading and Disabled use the Colors defaults.
        ButtonVariant2.Destructive ->
            Colors(
                state = state,
                backgroundColor = JetThemeValues.colors.destructiveBackground,
                contentColor = JetThemeValues.colors.primaryAlternativeDarkContent,
            )

        ButtonVariant2.DestructiveGhost ->
            Colors(
                state = state,
                backgroundColor = Color.Transparent,
                contentColor = JetThemeValues.colors.destructiveContent,
                disabledBackgroundColor = Color.Transparent,
                disabledContentColor = JetThemeValues.colors.ghostDisabledContent,
            )

        // Inverse keeps a filled disabled state through inverseDisabledBackground, unlike the
        // ghost variants.
        ButtonVariant2.Inverse ->
            Colors(
                state = state,
                backgroundColor = JetThemeValues.colors.inverseBackground,
                contentColor = JetThemeValues.colors.secondaryContent,
                iconColor = JetThemeValues.colors.icon,
                disabledBackgroundColor = JetThemeValues.colors.inverseDisabledBackground,
                disabledContentColor = JetThemeValues.colors.ghostDisabledContent,
            )

        ButtonVariant2.InverseOutline ->
            Colors(
                state = state,
                backgroundColor = Color.Transparent,
                contentColor = JetThemeValues.colors.inverseContent,
                iconColor = JetThemeValues.colors.icon,
                activeOverlayColor =  JetThemeValues.colors.inverseActiveOverlay,
                disabledBackgroundColor = JetThemeValues.colors.inverseDisabledBackground,
                disabledContentColor = JetThemeValues.colors.ghostDisabledContent,
            )

        ButtonVariant2.InverseGhost ->
            Colors(
                state = state,
                backgroundColor = Color.Transparent,
                contentColor = JetThemeValues.colors.inverseContent,
                iconColor = JetThemeValues.colors.icon,
                disabledBackgroundColor = Color.Transparent,
                disabledContentColor = JetThemeValues.colors.ghostDisabledContent,
                activeOverlayColor =  JetThemeValues.colors.inverseActiveOverlay,
            )

        ButtonVariant2.InverseGhostLight ->
            Colors(
                state = state,
                backgroundColor = Color.Transparent,
                contentColor = JetThemeValues.colors.primaryContent,
                iconColor = JetThemeValues.colors.icon,
                disabledBackgroundColor = Color.Transparent,
                disabledContentColor = JetThemeValues.colors.ghostDisabledContent,
                activeOverlayColor =  JetThemeValues.colors.inverseGhostLightActiveOverlay,
            )
    }

    /**
     * A tween for cross-fades, its duration read from the theme's enterDuration on each access.
     */
    val CrossFadeAnimationSpec: FiniteAnimationSpec<Float>
        @Composable
        @ReadOnlyComposable
        get() = tween(
            durationMillis = JetThemeValues.motion.enterDuration,
            easing = FastOutSlowInEasing,
        )

    /**
     * Holds one palette plus the state it was built for, and the functions below resolve the
     * palette against that state. Defaults are taken from earlier parameters at construction:
     * unless passed, iconColor takes the value of contentColor and disabledIconColor that of
     * disabledContentColor. A palette given only disabledContentColor therefore also gets disabled
     * icons in that color.
     */
    @Immutable
    data class Colors(
        private val state: LoadableToggleState,
        private val backgroundColor: Color,
        private val contentColor: Color,
        private val activeOverlayColor: Color? = null,
        private val iconColor: Color = contentColor,
        private val disabledBackgroundColor: Color? = null,
        private val disabledContentColor: Color? = null,
        private val disabledIconColor: Color? = disabledContentColor,
    ) : Material3ColorMapper<ButtonColors> {

        // Enabled uses the base background. Loading blends the overlay over it with compositeOver,
        // so black at 10% alpha over white gives an opaque light grey. Disabled uses
        // disabledBackgroundColor or the theme default.
        @Composable
        fun backgroundColor(): State<Color> {
            val color = when (state) {
                is LoadableToggleState.Enabled -> backgroundColor
                is LoadableToggleState.Loading -> (activeOverlayColor ?: DefaultActiveOverlayColor)
                    .compositeOver(backgroundColor)

                is LoadableToggleState.Disabled ->
                    disabledBackgroundColor ?: DefaultDisabledBackgroundColor
            }
            // rememberUpdatedState keeps one State per call site and refreshes its value on each
            // recomposition, so each call of this function holds its own remembered slot. The
            // calls in toMaterial3Colors are unconditional, which keeps those slots in a stable
            // order.
            return rememberUpdatedState(newValue = color)
        }

        // Content stays the same while Loading; only Disabled switches to disabledContentColor or
        // the theme default.
        @Composable
        fun contentColor(): State<Color> {
            val color = when (state) {
                is LoadableToggleState.Enabled -> contentColor
                is LoadableToggleState.Loading -> contentColor
                is LoadableToggleState.Disabled ->
                    disabledContentColor ?: DefaultDisabledContentColor
            }
            return rememberUpdatedState(newValue = color)
        }

        // Follows the same rule as contentColor but uses the icon fields. A Disabled palette given
        // neither disabled content nor disabled icon color falls back to
        // DefaultDisabledContentColor.
        @Composable
        fun iconColor(): State<Color> {
            val color = when (state) {
                is LoadableToggleState.Enabled -> iconColor
                is LoadableToggleState.Loading -> iconColor
                is LoadableToggleState.Disabled ->
                    disabledIconColor ?: DefaultDisabledContentColor
            }
            return rememberUpdatedState(newValue = color)
        }

        // These fallbacks are composable getters, so they follow the current theme; they are read
        // only when a palette leaves the matching field null.
        companion object {
            val DefaultActiveOverlayColor: Color
                @Composable
                @ReadOnlyComposable
                get() = JetThemeValues.colors.activeOverlay
            val DefaultDisabledBackgroundColor: Color
                @Composable
                @ReadOnlyComposable
                get() = JetThemeValues.colors.disabledBackground
            val DefaultDisabledContentColor: Color
                @Composable
                @ReadOnlyComposable
                get() = JetThemeValues.colors.disabledContent
        }
        @Composable
        override fun toMaterial3Colors(): ButtonColors {
            // The enabled and disabled slots get the same state-resolved colors, so the colors
            // shown come from the state held here, not from the enabled flag the Material button
            // receives. Each function runs twice, and each call remembers its own State.
            return ButtonColors(
                containerColor = backgroundColor().value,
                contentColor = contentColor().value,
                disabledContentColor = contentColor().value,
                disabledContainerColor = backgroundColor().value,
            )
        }
    }
}
