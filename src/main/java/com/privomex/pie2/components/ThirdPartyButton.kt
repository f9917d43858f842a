/*
 * Renders a sign-in provider button as a Material 3 outlined button with the provider's icon
 * beside a single-line label. Colors, ripple style, sizes, icon and spinner variant all come from
 * PieThirdPartyButtonTokens, keyed by provider, action state and the enabled flag. Colors are
 * resolved first, and their content color sets the ripple supplied through ProvideLocalTokens
 * around the button. Inside the button, a Crossfade on the loading flag switches between the
 * icon-and-label row alone and the same row, passed through hideWhileLoading, with a centered
 * spinner on top. A private preview renders a shared preview composable inside JetTheme.
 */
package com.privomex.pie2.components

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import androidx.compose.foundation.interaction.MutableInteractionSource

import semantics.thirdPartyButtonSemantics

import theme.JetTheme
import app.theme3.PieRippleStyles

import app.ui.ProvideLocalTokens
import app.ui.getLineWidth
import app.ui.emptyAction
import app.ui.hideWhileLoading
import app.ui.loadingIndicator

/**
 * A third party button showing the provider icon next to a centered, single line label.
 * While [state] is loading, a spinner is shown on top of the content.
 */
@Composable
fun PieThirdPartyButton(
    label: String,
    onClick: () -> Unit,
    provider: SignInProvider,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource? = null,
    enabled: Boolean = false,
    state: ActionState = ActionState.Enabled,
    width: ContentWidth = ContentWidth.FullWidth
) {
    // Falls back to a remembered source, so the same instance is kept across recompositions when
    // the caller passes none.
    val xInteractionSource = interactionSource ?: remember { MutableInteractionSource() }
    // Clicks are only forwarded while the button is in the enabled state.
    val xOnClick = if (state is ActionState.Enabled) onClick else emptyAction

    // The enabled parameter only affects styling here (colors, ripple and spinner variant);
    // whether the button responds is decided by state alone.
    val colors = PieThirdPartyButtonTokens.colors(provider, state, enabled)
    val contentColor = colors.contentColor().value
    val rippleStyle = PieThirdPartyButtonTokens.rippleStyle(provider, enabled)
    // The ripple is built from the resolved content color, so it has to follow the color lookup.
    val rippleConfig = PieRippleStyles.get(rippleStyle, contentColor)

    ProvideLocalTokens(
        rippleConfiguration = rippleConfig
    ) {
        val contentDescriptionText = label

        // Height is pinned to the buttonHeight token and width starts at the maxWidth token as a
        // minimum. FullWidth then stretches to the available width, while any other value sizes
        // the button to its widest intrinsic content.
        val widthModifier =
            modifier.sizeIn(
                minWidth = PieThirdPartyButtonTokens.maxWidth,
                minHeight = PieThirdPartyButtonTokens.buttonHeight,
                maxHeight = PieThirdPartyButtonTokens.buttonHeight
            ).let {
                if (width == ContentWidth.FullWidth) {
                    it.fillMaxWidth()
                } else {
                    it.width(IntrinsicSize.Max)
                }
            }

        // The label doubles as the content description, and provider, state and width are also
        // passed into the custom semantics.
        val semanticModifier = widthModifier.thirdPartyButtonSemantics(
            contentDescriptionText,
            provider,
            state, width
        )

        val outlineColor = colors.borderColor().value

        // A null border color from the tokens means no outline is drawn at all.
        val border =
            if (outlineColor != null) {
                BorderStroke(getLineWidth(), outlineColor)
            } else {
                null
            }

        val materialColors = colors.toMaterial3Colors()
        val paddingValues = PieThirdPartyButtonTokens.paddingValues

        // The button is disabled for every state other than Enabled, so it is also disabled while
        // Loading.
        OutlinedButton(
            onClick = xOnClick,
            modifier = semanticModifier,
            enabled = state is ActionState.Enabled,
            shape = PieThirdPartyButtonTokens.shape,
            colors = materialColors,
            elevation = null,
            border = border,
            contentPadding = paddingValues,
            interactionSource = xInteractionSource
        ) {
            // Only the loading flag is animated, so moving between two non-loading states does not
            // trigger a crossfade.
            Crossfade(
                targetState = state is ActionState.Loading,
                animationSpec = PieThirdPartyButtonTokens.CrossFadeAnimationSpec,
                label = "ThirdPartyButton"
            ) { isLoading ->
                Box {
                    // The row is composed whether or not the button is loading; hideWhileLoading
                    // receives the flag to conceal it.
                    Row(
                        modifier = Modifier.hideWhileLoading(isLoading),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(
                            PieThirdPartyButtonTokens.contentSpacing,
                            Alignment.CenterHorizontally
                        )
                    ) {
                        val originalProviderIcon =
                            IconContent.DecorativeIcon(
                                painterRes(PieThirdPartyButtonTokens.getProviderIcon(provider))
                            )

                        // With no icon color, the provider's icon keeps its own artwork colors;
                        // otherwise it is tinted.
                        val tintedProviderIcon =
                            colors.iconColor().value.let {
                                if (it == null) {
                                    originalProviderIcon
                                } else {
                                    originalProviderIcon.tint(it)
                                }
                            }
                        Icon(
                            tintedProviderIcon,
                            Modifier.size(PieThirdPartyButtonTokens.iconSize).testTag("Pie::Button::Icon")
                        )

                        // The weight makes the label take the width left after the icon and
                        // spacing, and longer text is cut to one line with an ellipsis.
                        Text(
                            text = label,
                            modifier = Modifier.weight(1f).testTag("Pie::Button::Label"),
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = PieThirdPartyButtonTokens.textStyle
                        )
                    }

                    // The spinner variant depends on the provider and the enabled flag, and it is
                    // centered over the hidden row.
                    if (isLoading) {
                        PieSpinner(
                            PieThirdPartyButtonTokens.labelWeight,
                            PieThirdPartyButtonTokens.getProviderVariant(provider, enabled),
                            Modifier.testTag("Pie::Button::Loading")
                                .align(Alignment.Center)
                                .loadingIndicator()
                        )
                    }
                }
            }
        }
    }
}

/**
 * Preview only: it shows the shared third-party button preview content inside JetTheme.
 */
@Composable
private fun PieThirdPartyButtonPreview() {
    JetTheme(
        content = ThirdPartyButtonComposables.thirdPartyButtonPreview
    )
}
