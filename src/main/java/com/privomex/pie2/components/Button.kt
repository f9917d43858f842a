package com.privomex.pie2.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.privomex.pie2.components.IconContent.DecorativeIcon
import pie2.semantics.button
import pie2.semantics.tokenSemantics
import app.theme3.JetTheme
import app.theme3.PieRippleStyles
import app.ui.localColor
import app.ui.hideWhileLoading
import app.ui.loadingIndicator
import app.ui.ProvideLocalTokens

/**
 * Renders the icon with padding for its [IconPosition] and a size matching the button's
 * [ComponentSize2], both resolved from [PieButtonTokens].
 *
 * [contentDescription] is applied as the icon's test tag.
 */
@Composable
private fun ButtonIcon(
    icon: IconContent,
    position: IconPosition,
    size: ComponentSize2,
    contentDescription: String,
) {
    val paddingValues = PieButtonTokens.iconPaddingValues(position)
    val iconSize = PieButtonTokens.iconSize(size)

    Icon(
        icon,
        Modifier.padding(paddingValues).size(iconSize).testTag(contentDescription),
    )
}

/**
 * Renders the button's text label, centered, with the text style from
 * [PieButtonTokens.labelTextStyle] for the button's size.
 *
 * The [overflow] parameter controls text wrapping:
 * - [TextOverflow2.Wrap] → unlimited lines, text wraps naturally.
 * - [TextOverflow2.Ellipsis] → single line with ellipsis.
 */
@Composable
private fun ButtonLabel(
    text: String,
    size: ComponentSize2,
    overflow: TextOverflow2,
    modifier: Modifier = Modifier,
) {
    // The same style is passed both to withTypography and as the Text style, so the two stay in
    // step for each size.
    val labelStyle = PieButtonTokens.labelTextStyle(size)
    Text(
        modifier = modifier
            .testTag("Pie::Button::Label")
            .tokenSemantics(typography = labelStyle),
        text = text,
        style = labelStyle,
        textAlign = TextAlign.Center,
        overflow = if (overflow == TextOverflow2.Wrap) TextOverflow.Visible else TextOverflow.Ellipsis,
        maxLines = if (overflow == TextOverflow2.Wrap) Int.MAX_VALUE else 1,
    )
}

/**
 * Internal skeleton that selects the appropriate Material3 button composable based on [variant].
 *
 * Colors, padding, shape and, for outline variants, the border stroke are resolved from
 * [PieButtonTokens] and passed into the chosen Material3 button composable — [Button],
 * [OutlinedButton], or [TextButton], all without elevation:
 * - [ButtonVariant2.Primary], [ButtonVariant2.PrimaryAlternative],
 *   [ButtonVariant2.PrimaryAlternativeDark], [ButtonVariant2.Secondary],
 *   [ButtonVariant2.Destructive], [ButtonVariant2.Inverse] → [Button].
 * - [ButtonVariant2.Outline], [ButtonVariant2.InverseOutline] → [OutlinedButton].
 * - [ButtonVariant2.Ghost], [ButtonVariant2.GhostDark], [ButtonVariant2.GhostSecondary],
 *   [ButtonVariant2.DestructiveGhost], [ButtonVariant2.InverseGhost],
 *   [ButtonVariant2.InverseGhostLight] → [TextButton].
 *
 * The button is enabled only while [toggleState] is [LoadableToggleState.Enabled].
 * The `content` is remembered as movable content and forwarded to the button's content slot.
 */
@Composable
private fun ButtonSkeleton(
    interactionSource: MutableInteractionSource,
    onClick: () -> Unit,
    size: ComponentSize2,
    toggleState: LoadableToggleState,
    variant: ButtonVariant2,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Colors depend on toggleState as well as variant and size, so disabled and loading colors
    // come from the tokens rather than Material3 defaults.
    val themeColors = PieButtonTokens.colors(toggleState, size, variant)
    val colors = themeColors.toMaterial3Colors()
    val contentPadding = PieButtonTokens.paddingValues(size)
    val shape = PieButtonTokens.shape
    // The content is remembered as movable content so that if the variant changes and a different
    // Material3 button hosts it, the slot's state moves to the new host rather than being
    // recreated. The remember has no key, so the first lambda is the one kept.
    val movableContent = remember { movableContentOf(content) }
    // Any state other than Enabled disables the Material3 button, including Loading, so a loading
    // button takes no taps.
    val enabled = toggleState is LoadableToggleState.Enabled

    when (variant) {
        ButtonVariant2.Primary,
        ButtonVariant2.PrimaryAlternative,
        ButtonVariant2.PrimaryAlternativeDark,
        ButtonVariant2.Secondary,
        ButtonVariant2.Destructive,
        ButtonVariant2.Inverse,
            -> Button(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            shape = shape,
            colors = colors,
            elevation = null,
            contentPadding = contentPadding,
            interactionSource = interactionSource,
            content = { movableContent() })

        // Ghost variants map to TextButton, which draws no container of its own beyond the colors
        // passed in.
        ButtonVariant2.Ghost,
        ButtonVariant2.GhostDark,
        ButtonVariant2.GhostSecondary,
        ButtonVariant2.DestructiveGhost,
        ButtonVariant2.InverseGhost,
        ButtonVariant2.InverseGhostLight,
            -> TextButton(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            shape = shape,
            colors = colors,
            elevation = null,
            contentPadding = contentPadding,
            interactionSource = interactionSource,
            content = { movableContent() })

        // Only the outline variants get a border stroke, and the stroke also varies with
        // toggleState.
        ButtonVariant2.Outline,
        ButtonVariant2.InverseOutline,
            -> OutlinedButton(
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            shape = shape,
            colors = colors,
            elevation = null,
            border = PieButtonTokens.outlineBorderStroke(toggleState),
            contentPadding = contentPadding,
            interactionSource = interactionSource,
            content = { movableContent() })
    }
}

/**
 * Simple button overload using the unified [IconSlot] for icon configuration.
 *
 * This overload decomposes the optional [IconSlot] into separate leading/trailing
 * icons for the text-based API.
 *
 * @param label The button label.
 * @param onClick Called when the user taps the button.
 * @param variant The visual appearance variant.
 * @param modifier Applied to the button.
 * @param icon Optional [IconSlot] configuring the icon content and position.
 * @param interactionSource optional interaction source for observing press/hover/focus
 *   state. When `null`, a new instance is created and remembered internally.
 * @param size The size preset, defaulting to [ComponentSize2.Medium].
 * @param toggleState [LoadableToggleState] controlling enabled/loading states.
 * @param overflow How the label handles text that does not fit.
 * @param width Width mode; [WidthMode.Fluid] fills the available width.
 */
@Composable
fun PieButton(
    label: String,
    onClick: () -> Unit,
    variant: ButtonVariant2,
    modifier: Modifier = Modifier,
    icon: IconSlot? = null,
    interactionSource: MutableInteractionSource? = null,
    size: ComponentSize2 = ComponentSize2.Medium,
    toggleState: LoadableToggleState = LoadableToggleState.Enabled,
    overflow: TextOverflow2 = TextOverflow2.Wrap,
    width: WidthMode = WidthMode.Fixed,
) {
    // An icon that is not a DecorativeIcon becomes null here and is dropped. Only the side that
    // matches the slot's position gets an icon, so at most one of leading or trailing is set.
    val leadingIcon = icon
        ?.takeIf { it.position == IconPosition.Leading }
        ?.icon as? DecorativeIcon
    val trailingIcon = icon
        ?.takeIf { it.position == IconPosition.Trailing }
        ?.icon as? DecorativeIcon

    // interactionSource is forwarded as given, including null. The null fallback happens in the
    // layout overload.
    PieButton(
        label = label,
        onClick = onClick,
        variant = variant,
        modifier = modifier,
        interactionSource = interactionSource,
        leadingIcon = leadingIcon,
        size = size,
        toggleState = toggleState,
        overflow = overflow,
        trailingIcon = trailingIcon,
        width = width,
    )
}

/**
 * Button overload supporting leading and trailing decorative icons.
 *
 * This overload accepts explicit [leadingIcon] and [trailingIcon] parameters
 * as [DecorativeIcon] instances, tinted with the local icon color.
 * Setting `null` for both leading and trailing icon renders the text-only version of the button.
 * Clicks are only forwarded to [onClick] while [toggleState] is [LoadableToggleState.Enabled].
 *
 * @param label The button label.
 * @param onClick Called when the user taps the button.
 * @param variant The visual appearance variant.
 * @param modifier Applied to the button.
 * @param interactionSource optional interaction source for observing press/hover/focus
 *   state. When `null`, a new instance is created and remembered internally.
 * @param leadingIcon Optional [DecorativeIcon] rendered before the text.
 * @param size The size preset, defaulting to [ComponentSize2.Medium].
 * @param toggleState [LoadableToggleState] controlling enabled/loading states.
 * @param overflow How the label handles text that does not fit.
 * @param trailingIcon Optional [DecorativeIcon] rendered after the text.
 * @param width Width mode; [WidthMode.Fluid] fills the available width.
 */
@Composable
fun PieButton(
    label: String,
    onClick: () -> Unit,
    variant: ButtonVariant2,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource? = null,
    leadingIcon: DecorativeIcon? = null,
    size: ComponentSize2 = ComponentSize2.Medium,
    toggleState: LoadableToggleState = LoadableToggleState.Enabled,
    overflow: TextOverflow2 = TextOverflow2.Wrap,
    trailingIcon: DecorativeIcon? = null,
    width: WidthMode = WidthMode.Fixed,
) {
    // Clicks are ignored unless the button is enabled.
    val clickHandler = if (toggleState is LoadableToggleState.Enabled) onClick else ({})
    // The caller's modifier goes through button(...), and only the returned modifier reaches the
    // layout overload.
    val semantics = modifier.button(
        label = label,
        size = size,
        state = toggleState,
        variant = variant,
        width = width
    )

    // The label gets weight(1f, fill = false), so a long label wraps or ellipsizes within the
    // width left after the icons. A short label does not stretch.
    PieButton(
        onClick = clickHandler,
        variant = variant,
        modifier = semantics,
        interactionSource = interactionSource,
        size = size,
        toggleState = toggleState,
        width = width,
    ) {
        // Leading icon
        if (leadingIcon != null) {
            // localColor.current is read inside content(), within the tokens provided around the
            // row, so the tint follows the variant and toggle state.
            ButtonIcon(
                icon = leadingIcon.tint(localColor.current),
                position = IconPosition.Leading,
                size = size,
                contentDescription = "Pie::Button::LeadingIcon",
            )
        }

        // Text
        ButtonLabel(
            text = label,
            size = size,
            overflow = overflow,
            modifier = Modifier.weight(1f, fill = false),
        )

        // Trailing icon
        if (trailingIcon != null)
            ButtonIcon(
                icon = trailingIcon.tint(localColor.current),
                position = IconPosition.Trailing,
                size = size,
                contentDescription = "Pie::Button::TrailingIcon",
            )
    }
}

/**
 * Layout primitive button overload using a [RowScope] content slot.
 *
 * The content is laid out in a horizontally centered, vertically centered row with the
 * button's content color, icon color and label style provided as local tokens. The button
 * is at least the minimum size from [PieButtonTokens] for [size]. While [toggleState] is
 * [LoadableToggleState.Loading], a spinner is shown centered over the content.
 *
 * @param onClick Called when the user taps the button.
 * @param variant The visual appearance variant.
 * @param modifier Applied to the button.
 * @param interactionSource optional interaction source for observing press/hover/focus
 *   state. When `null`, a new instance is created and remembered internally.
 * @param size The size preset, defaulting to [ComponentSize2.Medium].
 * @param toggleState [LoadableToggleState] controlling enabled/loading states.
 * @param width Width mode; [WidthMode.Fluid] fills the available width.
 * @param content [RowScope] receiver scope for arranging button content.
 */
@Composable
fun PieButton(
    onClick: () -> Unit,
    variant: ButtonVariant2,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource? = null,
    size: ComponentSize2 = ComponentSize2.Medium,
    toggleState: LoadableToggleState = LoadableToggleState.Enabled,
    width: WidthMode = WidthMode.Fixed,
    content: @Composable RowScope.() -> Unit,
) {
    // The fallback is remembered, so recompositions reuse one instance instead of creating a new one
    // again. A caller-supplied value is used as given.
    val interactionSource = interactionSource ?: remember { MutableInteractionSource() }
    val rippleStyle = PieButtonTokens.rippleStyle(variant)
    val colorScheme = PieButtonTokens.colors(toggleState, size, variant)
    // The ripple is built from the resolved content color, so it changes with variant, size and
    // toggle state.
    val contentColor = colorScheme.contentColor().value
    val rippleConfiguration = PieRippleStyles.get(rippleStyle, contentColor)

    // This provider wraps the skeleton so the ripple configuration is in scope when the Material3
    // button is composed.
    ProvideLocalTokens(
        rippleConfiguration = rippleConfiguration,
    ) {
        // The minimum size from the tokens is applied before fillMaxWidth. A short label still
        // gets the full minimum, and Fluid then stretches up to the incoming maximum width.
        val sizedModifier = modifier.sizeIn(
            minWidth = PieButtonTokens.minWidth(size),
            minHeight = PieButtonTokens.minHeight(size),
        )
        ButtonSkeleton(
            interactionSource = interactionSource,
            onClick = onClick,
            size = size,
            toggleState = toggleState,
            variant = variant,
            modifier = (if (width == WidthMode.Fluid) sizedModifier.fillMaxWidth() else sizedModifier)
                .testTag("Pie::Button::ButtonSkeleton"),
        ) {
            // The crossfade is keyed on a Boolean rather than the toggle state itself. Only
            // entering or leaving Loading animates; a switch between other states recomposes
            // without a fade.
            Crossfade(
                targetState = toggleState is LoadableToggleState.Loading,
                animationSpec = PieButtonTokens.CrossFadeAnimationSpec,
                label = "PieButton",
            ) { loading ->
                Box {
                    // The row stays a child of the Box while loading, so the Box is still sized by
                    // the content. The spinner is centred over that same area instead of setting
                    // the size itself.
                    Row(
                        modifier = Modifier.hideWhileLoading(loading),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Colors and label style are provided here, inside the row, so code in
                        // content() reads them. The LocalColor reads made by the label overload
                        // resolve against this scope.
                        ProvideLocalTokens(
                            contentColor = colorScheme.contentColor().value,
                            color = colorScheme.iconColor().value,
                            textStyle = PieButtonTokens.labelTextStyle(size),
                        ) {
                            content()
                        }
                    }
                    // During the fade both branches are composed. Only the loading branch adds the
                    // spinner, so it fades in and out with the content.
                    if (loading) {
                        PieSpinner(
                            PieButtonTokens.spinnerSize(size),
                            PieButtonTokens.spinnerVariant(variant, size),
                            Modifier
                                .testTag("Pie::Button::Loading")
                                .align(Alignment.Center)
                                .loadingIndicator(),
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun PieButtonPreview() {
    JetTheme {
        PieButton(
            label = "Button",
            onClick = {},
            variant = ButtonVariant2.Primary,
        )
    }
}
