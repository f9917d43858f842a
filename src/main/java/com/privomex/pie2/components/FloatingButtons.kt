/*
 * Draws a floating action button by choosing one of two existing button composables based on the
 * FabStyle subtype. A single modifier that adds elevation, shape and fab semantics is built once
 * and passed to both branches. Both branches run inside a CompositionLocalProvider that sets the
 * minimum interactive size to the extra-small button height. PieFloatingActionButtonTokens
 * converts the variant, size and toggle state into the types that each target button expects.
 */
package com.privomex.pie2.components

import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.foundation.interaction.MutableInteractionSource
import pie2.semantics.fab
import theme.JetTheme
import app.ui.containsSpace
import app.ui.elevate

@Composable
public fun PieFloatingActionButton(
    content: FabStyle,
    onClick: () -> Unit,
    variant: ColorVariant,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource? = null,
    toggleState: ToggleState2 = ToggleState2.ToggleEnabledState,
) {
    // The caller's modifier is applied first, then elevation with the token shape and no brush,
    // then the fab semantics for this content and variant.
    val fabModifier =
        modifier
            .elevate(
                elevation = PieFloatingActionButtonTokens.elevation,
                brush = null,
                shape = PieFloatingActionButtonTokens.shape,
            )
            .fab(content, variant)

    // Minimum interactive size follows the extra-small button height
    val minHeight = PieButtonTokens.minSize(ComponentSize2.ExtraSmall).height

    // Material3 components that read this local use it as their minimum touch-target size, so this
    // setting applies to every button composed inside.
    CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides minHeight) {
        // Compact fabs become icon-only buttons, and expanded fabs become labelled buttons that
        // use the expressive token mappings.
        when (content) {
            is FabStyle.CompactFab ->
                PieIconButton(
                    icon = content.icon,
                    variant = PieFloatingActionButtonTokens.toColor(variant),
                    modifier = fabModifier,
                    interactionSource = interactionSource,
                    onClick = onClick,
                    size = PieFloatingActionButtonTokens.toSize(content.size),
                    state = PieFloatingActionButtonTokens.toIconState(toggleState),
                )
            is FabStyle.ExpandedFab -> {
                // If containsSpace() is true for the label, the text wraps. Otherwise it is cut
                // off with an ellipsis.
                val overflow =
                    if (content.label.containsSpace()) {
                        TextOverflow2.Wrap
                    } else {
                        TextOverflow2.Ellipsis
                    }

                PieButton(
                    label = content.label,
                    onClick = onClick,
                    variant = PieFloatingActionButtonTokens.toExpressiveColor(variant),
                    modifier = fabModifier,
                    icon = IconSlot.of(content.icon),
                    interactionSource = interactionSource,
                    size = PieFloatingActionButtonTokens.toExpressiveSize(content.size),
                    toggleState = PieFloatingActionButtonTokens.toExpressiveIconState(toggleState),
                    overflow = overflow,
                )
            }
        }
    }
}

/**
 * Shows the sample fab content inside JetTheme so it picks up the theme's values.
 */
@Composable
private fun PieFloatingActionButtonPreview() {
    JetTheme {
        FloatingActionButtonSingletons.fabContent()
    }
}
