package com.privomex.pie.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Button
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.privomex.pie.utils.MinSizeAlternateAnimatedContent
import com.privomex.pie.utils.hideFromAccessibility
import com.privomex.pie.utils.intToDpClamped
import com.privomex.pie.utils.isMaxValue
import com.privomex.pie.utils.lineThickness
import com.privomex.pie.utils.noOpAction
import semantics.buttonSemantics
import semantics.tokenSemantics
import theme.JetTheme
import theme.PieRippleConfiguration

/**
 * Button's main body and core composable function
 *
 * @param iconSlot Optional icon slot specifying the icon and its position (leading or trailing)
 *
 * @param label    Text string displayed on the button, indicating the action
 *                 Example: "Book", "Cancel", "Continue"
 *
 * @param state    Represents the different states the button can be in:
 *                 - Enabled: The button is active and can be interacted with by the user
 *                 - Loading: Displays a loading spinner to indicate that the button is processing an action (e.g., waiting for data)
 *
 * @param overflow Indicates how long button labels should be treated when they're too long to fit on a single line
 *                 - Wrap: The label will wrap to a new line if it exceeds the button's width (multi-line)
 *                 - Ellipsis: The label will be truncated with an ellipsis (...) if it's too long to fit on a single line
 *
 * @param variant Identifies the variant used to style
 */
@Composable
private fun ButtonBody(
    iconSlot: IconSlot?,
    label: String,
    size: Size2,
    state: IconButtonState,
    overflow: TextOverflow2,
    variant: ButtonVariant,
    containerSize: IntSize,
    onSizeChanged: (IntSize) -> Unit,
    maxWidth: Dp,
) {
    val tokens = PieButtonTokens
    val colors = tokens.colors(state, size, variant)
    // Icons are tinted with the variant's icon color for the current state and size.
    val iconColor = colors.iconColor().value
    // Dp.Unspecified is NaN, so this holds "not computed yet". Once a real width is stored it is
    // never recomputed for this instance. A result of Unspecified keeps it NaN, so the check runs
    // again on the next recomposition.
    var maxTextWidth: Dp by remember { mutableStateOf(Dp.Unspecified) }
    // The check only passes after the label has reported a measured size wider than its allowed
    // space, so the cap is applied only after a first unconstrained layout.
    if (maxTextWidth.value.isNaN()) {
        maxTextWidth = calculateMaxTextWidthConstraints(
            maxWidth,
            size,
            iconSlot,
            containerSize,
        )
    }

    // While the state is Loading, the spinner replaces the icon and label row.
    MinSizeAlternateAnimatedContent(
        mainContent = {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // At most one icon shows, placed before or after the label by its position.
                if ((iconSlot != null) && (iconSlot.position == IconSide.Leading)) {
                    ButtonIcon(
                        icon = iconSlot.icon.tint(iconColor),
                        position = iconSlot.position,
                        size = size,
                        tag = "Pie::Button::LeadingIcon",
                    )
                }
                ButtonLabel(
                    label = label,
                    width = maxTextWidth,
                    size = size,
                    overflow = overflow,
                    onSizeChanged = onSizeChanged,
                )
                if ((iconSlot != null) && (iconSlot.position == IconSide.Trailing)) {
                    ButtonIcon(
                        icon = iconSlot.icon.tint(iconColor),
                        position = iconSlot.position,
                        size = size,
                        tag = "Pie::Button::TrailingIcon",
                    )
                }
            }
        },
        alternateContent = {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                // The spinner is hidden from accessibility. The button semantics carry the loading
                // state instead.
                PieSpinner(
                    size = tokens.spinnerSize(size),
                    variant = tokens.spinnerVariant(variant),
                    modifier = Modifier
                        .testTag("Pie::Button::Loading")
                        .hideFromAccessibility(),
                )
            }
        },
        shouldShowAlternate = { state is IconButtonState.Loading },
    )
}

@Composable
private fun ButtonIcon(
    icon: Icon,
    position: IconSide,
    size: Size2,
    tag: String,
) {
    val tokens = PieButtonTokens
    Icon(
        icon = icon,
        modifier = Modifier
            .padding(tokens.iconPaddingValues(position))
            .size(tokens.iconSize(size))
            .testTag(tag),
    )
}

@Composable
private fun ButtonLabel(
    label: String,
    width: Dp,
    size: Size2,
    overflow: TextOverflow2,
    onSizeChanged: (IntSize) -> Unit,
) {
    val tokens = PieButtonTokens
    val textStyle = tokens.labelTextStyle(size)
    // widthIn with an Unspecified max leaves the width unbounded, so a null cap does not clip the
    // label.
    val modifier = Modifier
        .testTag("Pie::Button::Label")
        .widthIn(max = width)
        .tokenSemantics(typography = textStyle)

    // Wrap allows unlimited lines with overflow shown. Ellipsis keeps one line and truncates.
    val (maxLines, ellipsis) = when (overflow) {
        TextOverflow2.Wrap -> Int.MAX_VALUE to TextOverflow.Visible
        TextOverflow2.Ellipsis -> 1 to TextOverflow.Ellipsis
    }

    // The layout callback is remembered per onSizeChanged, so recomposition does not create a new
    // lambda each time.
    Text(
        text = label,
        modifier = modifier,
        textAlign = TextAlign.Center,
        overflow = ellipsis,
        maxLines = maxLines,
        onTextLayout = remember(onSizeChanged) {
            { result: TextLayoutResult ->
                onSizeChanged(result.size)
            }
        },
        style = textStyle,
    )
}

/**
 * Picks the Material button type that matches the variant and places the content inside it.
 */
@Composable
private fun ButtonSkeleton(
    state: IconButtonState,
    onClick: () -> Unit,
    size: Size2,
    variant: ButtonVariant,
    modifier: Modifier = Modifier,
    buttonContent: @Composable () -> Unit,
) {
    val tokens = PieButtonTokens
    val colors = tokens.colors(state, size, variant)
    val contentPadding = tokens.paddingValues(size)
    val shape = tokens.shape
    // Movable so the content keeps its state whichever button type hosts it
    val content = remember { movableContentOf(buttonContent) }
    // Any state other than Enabled, including Loading, disables the Material button.
    val enabled = state is IconButtonState.Enabled

    // Variants not listed below render no button at all.
    when (variant) {
        ButtonVariant.Primary,
        ButtonVariant.Secondary,
        ButtonVariant.Destructive,
        ButtonVariant.Inverse,
        -> {
            // Elevation is null for every variant, so buttons are drawn flat.
            Button(
                onClick = onClick,
                modifier = modifier,
                enabled = enabled,
                elevation = null,
                shape = shape,
                colors = colors,
                contentPadding = contentPadding,
            ) {
                content()
            }
        }

        ButtonVariant.Outline,
        ButtonVariant.InverseOutline,
        -> {
            // Only outline variants get a border, and it changes with state.
            OutlinedButton(
                onClick = onClick,
                modifier = modifier,
                enabled = enabled,
                elevation = null,
                shape = shape,
                border = tokens.outlineBorderStroke(state),
                colors = colors,
                contentPadding = contentPadding,
            ) {
                content()
            }
        }

        ButtonVariant.Ghost,
        ButtonVariant.GhostSecondary,
        ButtonVariant.InverseGhostLight,
        ButtonVariant.InverseGhost,
        ButtonVariant.GhostDark,
        ButtonVariant.DestructiveGhost,
        -> {
            TextButton(
                onClick = onClick,
                modifier = modifier,
                enabled = enabled,
                elevation = null,
                shape = shape,
                colors = colors,
                contentPadding = contentPadding,
            ) {
                content()
            }
        }

        else -> Unit
    }
}

/**
 * Defines a button composable function that wraps [ButtonSkeleton] and
 * sets the foundation of a button with support for leading and trailing icons, along with
 * configurable size styles and text overflow handling.
 *
 * The button typically contains a central label and can display an icon on either the leading (left) or
 * trailing (right) side. This composable supports multiple configurations, handling icons in various positions,
 * and managing behaviors like text wrapping or truncation based on the input parameters.
 *
 * @param label    Text string displayed on the button, indicating the action
 *                 Example: "Book", "Cancel", "Continue"
 *
 * @param variant Identifies the variant used to style the button
 *
 * @param modifier Modifier: Compose UI modifier for customizing the layout, appearance, or behavior of the button
 *                 Common use cases include setting size, padding, or applying other Compose modifiers.
 *                 Default is [Modifier]
 *
 * @param iconSlot Optional icon slot specifying the icon and its position (leading or trailing)
 *
 * @param size     Button size
 *                 Defaults to Medium
 *
 * @param state    Represents the different states the button can be in:
 *                 - Enabled: The button is active and can be interacted with by the user.
 *                 - Loading: Displays a loading spinner to indicate that the button is processing an action (e.g., waiting for data).
 *                 Defaults to Enabled
 *
 * @param overflow Indicates how long button labels should be treated when they're too long to fit on a single line
 *                 - `TextOverflow2.Wrap`: The label will wrap to a new line if it exceeds the button's width (multi-line).
 *                 - `TextOverflow2.Ellipsis`: The label will be truncated with an ellipsis (...) if it's too long to fit on a single line.
 *                 Defaults to Wrap
 *
 * @param sizeMode Used to indicate whether a component sizes to its content or fills the container
 *                 - `SizeMode.Fixed`: The component will size to its content
 *                 - `SizeMode.Fluid`: The component will size to fill the max width of the container
 *                 Defaults to Fixed
 *
 * @param onClick  Callback function triggered when the button is clicked
 *                 Receives no parameters and returns Unit
 *                 Defaults to an empty action
 */
@Composable
fun PieButton(
    label: String,
    variant: ButtonVariant,
    modifier: Modifier = Modifier,
    iconSlot: IconSlot? = null,
    size: Size2 = Size2.Medium,
    state: IconButtonState = IconButtonState.Enabled,
    overflow: TextOverflow2 = TextOverflow2.Wrap,
    sizeMode: SizeMode = SizeMode.Fixed,
    onClick: () -> Unit = {},
) {
    val tokens = PieButtonTokens
    val isEnabled = state is IconButtonState.Enabled
    // While loading, clicks go to a no-op. The skeleton also disables the Material button whenever
    // the state is not Enabled.
    val onClickWrapper = if (isEnabled) onClick else noOpAction
    val minHeight = tokens.minHeight(size)

    // Split into the current value and its setter. The label's text layout writes its size here,
    // which recomposes the button so the height cap and text width limit use the measured label.
    val (containerSize, onSizeChanged) = remember { mutableStateOf(IntSize.Zero) }

    val rippleStyle = tokens.rippleStyle(variant)
    val colors = tokens.colors(state, size, variant)
    // The ripple is tinted with the content color for the current enabled state, so it matches the
    // label and icon.
    val contentColor = colors.contentColor(isEnabled).value
    val rippleConfiguration = PieRippleConfiguration.get(rippleStyle, contentColor)

    // Only the button inside this block picks up the ripple configuration.
    CompositionLocalProvider(LocalRippleConfiguration provides rippleConfiguration) {
        BoxWithConstraints(modifier = modifier) {
            // Height is capped by the measured text while width has a floor from the size tokens.
            val newModifier = Modifier.sizeIn(
                minWidth = tokens.minWidth(size),
                minHeight = minHeight,
                maxHeight = getVerticalTextSize(containerSize, size),
            )
            // Fluid stretches to the container width. Fixed sizes to content within the min width.
            val widthModifier = if (sizeMode == SizeMode.Fluid) newModifier.fillMaxWidth() else newModifier
            val sizeModifier = widthModifier.buttonSemantics(
                label = label,
                size = size,
                state = state,
                variant = variant,
                sizeMode = sizeMode,
            ).testTag("Pie::Button::ButtonSkeleton")

            ButtonSkeleton(
                state = state,
                onClick = onClickWrapper,
                size = size,
                variant = variant,
                modifier = sizeModifier,
            ) {
                // maxWidth is the incoming max width from the BoxWithConstraints scope, so the
                // text cap follows the space the caller gives.
                ButtonBody(
                    iconSlot = iconSlot,
                    label = label,
                    size = size,
                    state = state,
                    overflow = overflow,
                    variant = variant,
                    containerSize = containerSize,
                    onSizeChanged = onSizeChanged,
                    maxWidth = maxWidth,
                )
            }
        }
    }
}

@Composable
private fun PieButtonPreview() {
    JetTheme {
        PieButton(
            label = "Button",
            variant = ButtonVariant.Primary,
        )
    }
}

/**
 * Calculates the maximum width constraints for the text within a PieButton, ensuring proper wrapping
 * behavior when long text is used. This function adjusts for the size, position of the icon, and container
 * dimensions, and it returns a Dp value representing the maximum width for the button's text content.
 * The width is only constrained when the container width exceeds the available text width by more than
 * the line thickness and the container width is not the maximum value (i.e., text should wrap).
 *
 * @param maxWidth The maximum width available for the button's content.
 *
 * @param size The Size2 representing the button's size.
 *
 * @param iconSlot (Optional) Specifies the position and details of the icon used in the button.
 *
 * @param containerSize The size of the container that holds the button.
 *                      Used to ensure the text width constraints don't exceed the container size.
 *
 * @return A Dp value representing the maximum width for the button's text content or Unspecified.
 *         If the text width exceeds the container size, it returns the maximum allowed content size.
 *         Otherwise it returns Unspecified indicating there isn't a need to wrap text.
 */
@Composable
private fun calculateMaxTextWidthConstraints(
    maxWidth: Dp,
    size: Size2,
    iconSlot: IconSlot?,
    containerSize: IntSize,
): Dp {
    val density = LocalDensity.current
    val width = containerSize.width.intToDpClamped(density)
    // A width that clamps to the largest Dp counts as unbounded, and the label is left
    // unconstrained.
    val isMax = width.isMaxValue()

    val maxContentSize = maxWidth.getHorizontalContentSize(size)
    val buttonWidth = calculateWidth(iconSlot, size)
    val textWidth = maxContentSize - buttonWidth
    // Wrapping is forced only when the measured label is wider than the room left for text by more
    // than lineThickness. For example, with a 200dp max width, 16dp padding per side and a 28dp
    // icon plus its padding, text gets 140dp, so a 150dp label is capped at 140dp.
    val textViolation = (width - textWidth) > lineThickness

    // Unspecified means no width cap on the label. Otherwise the label gets exactly the space left
    // after padding and icon.
    return if (isMax || !textViolation) Dp.Unspecified else textWidth
}

@Composable
@ReadOnlyComposable
private fun calculateWidth(
    iconSlot: IconSlot?,
    size: Size2,
): Dp {
    // Without an icon, the text gets the full content width.
    if (iconSlot == null) return 0.dp

    val tokens = PieButtonTokens
    val paddingValues = tokens.iconPaddingValues(iconSlot.position)
    val direction = LocalLayoutDirection.current

    // Icon width plus its start and end padding, resolved for the current layout direction.
    return tokens.iconSize(size) +
        paddingValues.calculateStartPadding(direction) +
        paddingValues.calculateEndPadding(direction)
}

@Composable
@ReadOnlyComposable
private fun Dp.getHorizontalContentSize(size: Size2): Dp {
    val paddingValues = PieButtonTokens.paddingValues(size)
    val direction = LocalLayoutDirection.current
    // Start and end swap in right-to-left layouts, but the total subtracted stays the same.
    return this - paddingValues.calculateStartPadding(direction) - paddingValues.calculateEndPadding(direction)
}

@Composable
@ReadOnlyComposable
private fun getVerticalTextSize(
    containerSize: IntSize,
    size: Size2,
): Dp {
    val density = LocalDensity.current
    val paddingValues = PieButtonTokens.paddingValues(size)

    // The height cap is the measured label height plus vertical padding. Until the label has been
    // laid out the size is zero, so the cap is only the padding.
    return containerSize.height.intToDpClamped(density) +
        paddingValues.calculateTopPadding() +
        paddingValues.calculateBottomPadding()
}
