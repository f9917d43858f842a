/*
 * Draws a clickable icon button whose colours, ripple, size, shape and border all come from
 * PieIconButtonTokens, chosen by state, variant and size. PieIconButton resolves the colours once
 * and passes the icon colour and ripple style down through ProvideLocalTokens. It then wraps a
 * fixed-size Surface in a Box that carries the click handling and the iconButton semantics.
 * IconBody crossfades between a spinner while the state is Loading and a tinted icon otherwise.
 * Only the Enabled state accepts clicks; any other state leaves the button drawn but inert.
 */
package com.privomex.pie2.components

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Surface
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.foundation.interaction.MutableInteractionSource
import pie2.semantics.iconButton
import app.theme3.JetTheme
import app.theme3.PieRippleStyles
import app.ui.ProvideLocalTokens
import app.ui.emptyAction

@Composable
internal fun PieIconButton(
    icon: IconContent.AccessibleIcon,
    variant: ButtonKind,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource? = null,
    onClick: () -> Unit = emptyAction,
    size: IconButtonSize = IconButtonSize.Medium,
    state: ControlState = ControlState.Enabled,
) {
    // A caller-supplied source is used as given; otherwise one is remembered so that press and
    // ripple state survive recomposition.
    val interactionSource =
        interactionSource
            ?: remember {
                MutableInteractionSource()
            }

    // Loading and every other non-Enabled state count as disabled, so a button that is loading
    // cannot be clicked.
    val enabled = state is ControlState.Enabled
    // Clicks are ignored unless the button is enabled
    val onClick = if (enabled) onClick else emptyAction
    val iconButtonColors = PieIconButtonTokens.colors(
        state = state,
        variant = variant,
    )
    val styleType = PieIconButtonTokens.alphaFor(
        variant = variant,
    )
    // The ripple style is looked up from the variant's alpha type and the resolved icon colour, so
    // the ripple follows the icon colour for each state.
    val rippleStyle = PieRippleStyles.get(
        styleType,
        iconButtonColors.iconColor().value
    )
    ProvideLocalTokens(
        contentColor = iconButtonColors.iconColor().value,
        rippleConfiguration = rippleStyle
    ) {
        // minimumInteractiveComponentSize can make the touch target larger than the visible
        // Surface. The unbounded ripple, with a radius chosen by size, is drawn beyond the Surface
        // shape.
        val buttonModifier = modifier
            .minimumInteractiveComponentSize()
            .clickable(
                interactionSource = interactionSource,
                indication =
                    ripple(
                        bounded = false,
                        radius = PieIconButtonTokens.rippleRadius(size),
                    ),
                enabled = enabled,
                role = Role.Button,
                onClick = onClick,
            )
        // IconBody draws the icon with a null description, so this call is where the icon, size,
        // state and variant reach the button's semantics.
        val semanticsButtonModifier = buttonModifier.iconButton(icon, size, state, variant)
        Box(
            modifier = semanticsButtonModifier,
            contentAlignment = Alignment.Center
        ) {
            // The Surface keeps the token size for the chosen size, while the outer Box may be
            // larger because of the minimum touch size. Centre alignment keeps the Surface in the
            // middle of that area.
            Surface(
                modifier = Modifier.size(PieIconButtonTokens.size(size)),
                shape = PieIconButtonTokens.shape,
                color = iconButtonColors.backgroundColor().value,
                border = PieIconButtonTokens.outlineBorderStroke(state, variant)
            ) {
                IconBody(iconButtonColors, icon, size, state, variant)
            }
        }
    }
}

@Composable
private fun IconBody(
    colors: PieIconButtonTokens.Colors,
    icon: IconContent,
    size: IconButtonSize,
    state: ControlState,
    variant: ButtonKind,
) {
    // The Boolean is the crossfade target, so entering or leaving Loading animates between the
    // spinner and the icon.
    Crossfade(state is ControlState.Loading, label = "IconButton") {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            if (it) {
                // The spinner's size and variant are derived from the button's size and kind. The
                // test tag lets UI tests detect the loading state.
                PieSpinner(
                    size = PieIconButtonTokens.spinnerSize(size),
                    variant = PieIconButtonTokens.spinnerVariant(variant),
                    modifier = Modifier.testTag("Pie::IconButton::Loading"),
                )
            } else {
                // The icon is drawn from its painter alone, without a content description
                Icon(
                    icon = IconContent.BasicIcon(icon.painter, null).tint(colors.iconColor().value),
                    modifier = Modifier
                        .size(PieIconButtonTokens.iconSize(size))
                        .testTag("Pie::IconButton::Icon"),
                )
            }
        }

    }
}

@Composable
private fun PieIconButtonPreview() {
    JetTheme {
    }
}
