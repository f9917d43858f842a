package com.privomex.pie2.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme3.JetThemeValues
import app.theme3.TextStyleTypeEnum as RippleEffect
import app.ui.Material3ColorMapper
import drawables.PieIconIds

/**
 * Contains the tokens for the Theme Engine - Third Party Button
 */
@Immutable
internal object PieThirdPartyButtonTokens {

    /**
     * Fixed in dp and not taken from the theme, unlike the spacing and shape values below.
     */
    internal val buttonHeight = 40.dp

    internal val iconSize = PieIconTokens.DefaultIconSize

    val contentSpacing: Dp
        @Composable
        @ReadOnlyComposable
        get() = JetThemeValues.spacings.regular

    val paddingValues: PaddingValues
        @Composable
        @ReadOnlyComposable
        get() = PaddingValues(
            start = JetThemeValues.spacings.regular,
            end = JetThemeValues.spacings.extraSmall
        )

    val shape: Shape
        @Composable
        @ReadOnlyComposable
        get() = JetThemeValues.shapes.medium

    val textStyle: TextStyle
        @Composable
        @ReadOnlyComposable
        get() = JetThemeValues.typography.bodyLarge

    internal val labelWeight = SpinnerSize.Medium

    internal val maxWidth = 253.dp

    /**
     * Duration comes from the theme motion values and is read again on each access.
     */
    val CrossFadeAnimationSpec: FiniteAnimationSpec<Float>
        @Composable
        @ReadOnlyComposable
        get() = tween(
            durationMillis = JetThemeValues.motion.enterDuration,
            easing = LinearEasing
        )

    /**
     * The when has no else branch, so a new SignInProvider value will not compile until it is
     * given an icon.
     */
    internal fun getProviderIcon(provider: SignInProvider) = when (provider) {
        SignInProvider.Google -> PieIconIds.ic_pie_social_google_static
        SignInProvider.Facebook -> PieIconIds.ic_pie_social_facebook_static
        SignInProvider.Microsoft -> PieIconIds.ic_pie_social_microsoft_static
    }

    /**
     * This method returns corresponding button variant for the given third party provider.
     *
     * @param provider: [SignInProvider]: The [SignInProvider] to get the button variant for.
     * @param inverse: [Boolean]: Whether the button should be rendered with inverse colors.
     *
     * @return [ThirdPartyButtonVariant]: The [ThirdPartyButtonVariant] for the given [SignInProvider].
     */
    fun getProviderVariant(provider: SignInProvider, inverse: Boolean) =
        when (provider) {
            // Brand is never returned here; each provider maps to one variant per value of
            // inverse.
            SignInProvider.Google -> if (inverse) ThirdPartyButtonVariant.Dark else ThirdPartyButtonVariant.InverseLight
            SignInProvider.Facebook -> if (inverse) ThirdPartyButtonVariant.Secondary else ThirdPartyButtonVariant.InverseLight
            SignInProvider.Microsoft -> if (inverse) ThirdPartyButtonVariant.Inverse else ThirdPartyButtonVariant.Secondary
        }

    /**
     * This method gets the [RippleEffect] style for the given [provider].
     *
     * @param provider the [SignInProvider]
     * @param inverse: [Boolean]: Whether the button should be rendered with inverse colors.
     *
     * @return the [RippleEffect] style
     */
    @Composable
    @ReadOnlyComposable
    fun rippleStyle(
        provider: SignInProvider,
        inverse: Boolean
    ): RippleEffect {
        // The ripple depends on the theme's alternative-ripples flag as well as the provider; Microsoft maps the
        // same way under both branches.
        return if (JetThemeValues.colors.useAlternativeRipples) {
            when (provider) {
                SignInProvider.Google -> if (inverse) RippleEffect.Default else RippleEffect.SoftAlpha
                SignInProvider.Facebook -> if (inverse) RippleEffect.Default else RippleEffect.SoftAlpha
                SignInProvider.Microsoft -> if (inverse) RippleEffect.SoftAlpha else RippleEffect.Default
            }
        } else {
            when (provider) {
                SignInProvider.Google -> RippleEffect.SoftAlpha
                SignInProvider.Facebook -> RippleEffect.SoftAlpha
                SignInProvider.Microsoft -> if (inverse) RippleEffect.SoftAlpha else RippleEffect.Default
            }
        }
    }

    /**
     * This method gets the [Colors] for the given [provider] and [ActionState] values.
     *
     * @param provider the [SignInProvider]
     * @param state the [ActionState]
     * @param inverse: [Boolean]: Whether the button should be rendered with inverse colors.
     *
     * @return the [Colors] style
     */
    @Composable
    fun colors(
        provider: SignInProvider,
        state: ActionState,
        inverse: Boolean
    ): Colors =
        when (provider) {
            SignInProvider.Google -> if (inverse) Colors(
                state = state,
                backgroundColor = JetThemeValues.colors.surface,
                contentColor = JetThemeValues.colors.contentDefault,
                borderColor = JetThemeValues.colors.borderDefault
            ) else Colors(
                state = state,
                backgroundColor = JetThemeValues.colors.backgroundInverse,
                contentColor = JetThemeValues.colors.inverseContent,
                borderColor = JetThemeValues.colors.inverseOutline
            )

            // Facebook sets iconColor and no border; Google and Microsoft set a border and leave
            // iconColor null.
            SignInProvider.Facebook -> if (inverse) Colors(
                state = state,
                backgroundColor = JetThemeValues.colors.surface,
                contentColor = JetThemeValues.colors.contentInteractive,
                iconColor = JetThemeValues.colors.contentInteractive
            ) else Colors(
                state = state,
                backgroundColor = JetThemeValues.colors.containerInfoStrong,
                contentColor = JetThemeValues.colors.onStrong,
                iconColor = JetThemeValues.colors.onStrong,
                activeOverlayColor = JetThemeValues.colors.inverseActiveOverlay,
            )

            SignInProvider.Microsoft -> if (inverse) Colors(
                state = state,
                backgroundColor = JetThemeValues.colors.backgroundInverse,
                contentColor = JetThemeValues.colors.inverseContent,
                borderColor = JetThemeValues.colors.inverseOutline
            ) else Colors(
                state = state,
                backgroundColor = JetThemeValues.colors.surface,
                contentColor = JetThemeValues.colors.contentDefault,
                borderColor = JetThemeValues.colors.borderDefault
            )
        }

    /**
     * Contains the colors for the Theme Engine - Third Party Button
     *
     * @param state the [ActionState]
     * @param backgroundColor the button background color
     * @param contentColor the button content color
     * @param activeOverlayColor the active overlay color. Optional and default value is [DefaultActiveOverlayColor].
     * @param borderColor the button border color. Optional and default value is null.
     * @param iconColor the icon color. Optional and default value is null.
     * @param disabledBackgroundColor the button background color for Disabled state. Optional and default value is [DefaultDisabledBackgroundColor].
     * @param disabledContentColor the content color for Disabled state. Optional and default value is [DefaultDisabledContentColor].
     */
    @Immutable
    class Colors(
        private val state: ActionState,
        private val backgroundColor: Color,
        private val contentColor: Color,
        private val activeOverlayColor: Color? = null,
        private val borderColor: Color? = null,
        private val iconColor: Color? = null,
        private val disabledBackgroundColor: Color? = null,
        private val disabledContentColor: Color? = null
    ) : Material3ColorMapper<ButtonColors> {
        companion object {
            val DefaultActiveOverlayColor: Color
                @Composable @ReadOnlyComposable
                get() = JetThemeValues.colors.activeOverlay

            val DefaultDisabledBackgroundColor: Color
                @Composable @ReadOnlyComposable
                get() = JetThemeValues.colors.disabledBackground

            val DefaultDisabledContentColor: Color
                @Composable @ReadOnlyComposable
                get() = JetThemeValues.colors.disabledContent
        }

        /**
         * Gets the background color for this [state].
         *
         * @return the background color
         */
        @Composable
        fun backgroundColor(): State<Color> {
            // rememberUpdatedState hands back a State that takes the newly resolved color on each
            // recomposition, so readers of the State see the current state.
            return rememberUpdatedState(newValue = when (state) {
                is ActionState.Enabled -> backgroundColor
                is ActionState.Loading -> {
                    (activeOverlayColor ?: DefaultActiveOverlayColor).compositeOver(background = backgroundColor)
                }
                is ActionState.Disabled -> disabledBackgroundColor ?: DefaultDisabledBackgroundColor
            })
        }

        /**
         * Gets the border color for this [state].
         *
         * @return the border color
         */
        @Composable
        fun borderColor(): State<Color?> {
            return rememberUpdatedState(newValue = when (state) {
                is ActionState.Enabled -> borderColor
                is ActionState.Loading -> {
                    // The border does not change with state; a null border stays null in every
                    // state.
                    borderColor
                }
                is ActionState.Disabled -> borderColor
            })
        }

        /**
         * Gets the content color for this [state].
         *
         * @return the content color
         */
        @Composable
        fun contentColor(): State<Color> {
            return rememberUpdatedState(newValue = when (state) {
                is ActionState.Enabled -> contentColor
                is ActionState.Loading -> {
                    contentColor
                }
                is ActionState.Disabled -> {
                    disabledContentColor ?: DefaultDisabledContentColor
                }
            })
        }

        /**
         * Gets the icon color for this [state].
         *
         * @return the icon color
         */
        @Composable
        fun iconColor(): State<Color?> {
            return rememberUpdatedState(newValue = when(state) {
                is ActionState.Enabled -> iconColor
                is ActionState.Loading -> {
                    iconColor
                }
                is ActionState.Disabled -> {
                    // Disabled always uses the disabled content color, even where iconColor is
                    // null, so Google and Microsoft icons get a color only in this state.
                    disabledContentColor ?: DefaultDisabledContentColor
                }
            })
        }

        override fun toString(): String {
            return "Colors(state=$state, backgroundColor=$backgroundColor, contentColor=$contentColor, activeOverlayColor=$activeOverlayColor, borderColor=$borderColor, iconColor=$iconColor, disabledBackgroundColor=$disabledBackgroundColor, disabledContentColor=$disabledContentColor)"
        }

        @Composable
        override fun toMaterial3Colors(): ButtonColors {
            // Material3's disabled slots get the same state-resolved colors as the enabled slots,
            // so the state chosen here, not Material3's own disabled handling, decides what is
            // drawn.
            return ButtonColors(
                containerColor = backgroundColor().value,
                contentColor = contentColor().value,
                disabledContentColor = contentColor().value,
                disabledContainerColor = backgroundColor().value
            )
        }

        /**
         * All eight fields take part, including state, so the same palette in a different state is
         * not equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Colors) return false

            if (state != other.state) return false
            if (backgroundColor != other.backgroundColor) return false
            if (contentColor != other.contentColor) return false
            if (activeOverlayColor != other.activeOverlayColor) return false
            if (borderColor != other.borderColor) return false
            if (iconColor != other.iconColor) return false
            if (disabledBackgroundColor != other.disabledBackgroundColor) return false
            if (disabledContentColor != other.disabledContentColor) return false

            return true
        }

        /**
         * Uses the same eight fields as equals so equal instances hash alike; null fields add 0.
         */
        override fun hashCode(): Int {
            var result = state.hashCode()
            result = 31 * result + backgroundColor.hashCode()
            result = 31 * result + contentColor.hashCode()
            result = 31 * result + (activeOverlayColor?.hashCode() ?: 0)
            result = 31 * result + (borderColor?.hashCode() ?: 0)
            result = 31 * result + (iconColor?.hashCode() ?: 0)
            result = 31 * result + (disabledBackgroundColor?.hashCode() ?: 0)
            result = 31 * result + (disabledContentColor?.hashCode() ?: 0)
            return result
        }
    }
}
