/*
 * Draws a clickable icon button whose colours, sizes, ripple and border all come from
 * PieIconButtonTokens, looked up by control state, style variant and ButtonSize. PieIconButton
 * sets up the colour locals, the click handling and the outer frame, then hands the resolved
 * colours to IconBody. IconBody crossfades between a spinner and the icon. The control state
 * drives three things: whether clicks fire, which colours are used, and what the body shows.
 */
package com.privomex.pie.components

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.Surface
import androidx.compose.material.minimumInteractiveComponentSize
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import com.privomex.pie.components.ControlState2 as ControlState
import com.privomex.pie.utils.noOpAction
import semantics.iconButton
import semantics.tokenSemantics
import theme.PieRippleConfiguration
import theme.PieTheme

@Composable
fun PieIconButton(
    icon: Icon.Accessible,
    variant: ButtonStyle,
    modifier: Modifier = Modifier,
    size: ButtonSize = ButtonSize.Medium,
    controlState: ControlState = ControlState.EnabledState,
    onClick: () -> Unit = {},
) {
    // Only an enabled button forwards clicks; any other state gets a no-op action.
    val onClickAction2 = when (controlState) {
        is ControlState.EnabledState -> onClick
        else -> noOpAction
    }
    // Colours are resolved once per composition and shared by the ripple, the content colour, the
    // Surface background and the icon tint.
    val tokenColors =
        PieIconButtonTokens.colors(state = controlState, variant = variant)
    val rippleAlpha = PieIconButtonTokens.overlayAlpha(variant)

    // The ripple and LocalContentColor both take the icon colour, so the touch feedback is tinted
    // like the glyph.
    CompositionLocalProvider(
        LocalRippleConfiguration provides PieRippleConfiguration.get(
            rippleAlpha,
            tokenColors.iconColor().value
        ),
        LocalContentColor provides tokenColors.iconColor().value,
    ) {
        // remember keeps one interaction source across recompositions, so the ripple state is not
        // lost when the button redraws.
        val interactionSource = remember { MutableInteractionSource() }
        // minimumInteractiveComponentSize comes before clickable, so the whole enlarged touch area
        // takes taps. Clicks are gated twice: by the enabled flag and by the no-op action chosen
        // above.
        val clickableModifier = modifier
            .minimumInteractiveComponentSize()
            .clickable(
                interactionSource = interactionSource,
                indication =
                ripple(
                    bounded = false,
                    radius = PieIconButtonTokens.rippleRadius(size),
                ),
                enabled = controlState is ControlState.EnabledState,
                role = Role.Button,
                onClick = onClickAction2,
            )

        // The Box fills the touch area and centres the visual Surface. It also gets the iconButton
        // semantics built from icon, size, state and variant.
        Box(
            modifier = clickableModifier.iconButton(
                icon = icon,
                size = size,
                state = controlState,
                variant = variant
            ),
            contentAlignment = Alignment.Center,
        ) {
            // Only this Surface is drawn at the token size, so it can be smaller than the touch
            // target around it.
            Surface(
                modifier = Modifier.size(PieIconButtonTokens.size(size)),
                shape = PieIconButtonTokens.shape,
                color = tokenColors.backgroundColor().value,
                border = PieIconButtonTokens.outlineBorderStroke(
                    controlState,
                    variant
                )
            ) { IconBody(tokenColors, icon, size, controlState, variant) }
        }

    }
}

/**
 * This takes the base Icon type, so it reads only icon.id, the same value used for the vector
 * resource and the token semantics.
 */
@Composable
private fun IconBody(
    colors: PieIconButtonTokens.Colors,
    icon: Icon,
    size: ButtonSize,
    controlState: ControlState,
    style: ButtonStyle,
) {
    // The target is true only for DisabledState. Any change into or out of that state fades
    // between the two branches.
    Crossfade(
        targetState = controlState is ControlState.DisabledState,
        label = "IconButton"
    ) { showSpinner ->
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The spinner takes the place of the icon rather than overlaying it.
            if (showSpinner) {
                PieSpinner(
                    size = PieIconButtonTokens.spinnerSize(size),
                    variant = PieIconButtonTokens.spinnerVariant(
                        style
                    ),
                    modifier = Modifier.testTag("Pie::IconButton::Loading")
                )
            } else {
                // contentDescription is null, so the glyph itself adds no description. The test
                // tag lets tests find the icon apart from the loading spinner.
                Icon(
                    imageVector = ImageVector.vectorResource(icon.id),
                    contentDescription = null,
                    modifier = Modifier
                        .size(PieIconButtonTokens.iconSize(size))
                        .tokenSemantics(iconToken = icon.id)
                        .testTag("Pie::IconButton::Icon"),
                    tint = colors.iconColor().value
                )
            }
        }
    }
}

/**
 * The preview wraps a sample button in JetTheme so that the theme locals are present.
 */
@Preview
@Composable
private fun PieIconButtonPreview() =
    theme.JetTheme(content = { IconButtonSamples.iconButtonSample2() })
