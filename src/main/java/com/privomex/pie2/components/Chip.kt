/*
 * Draws a selectable chip in four public flavours, and all of them pass into one private skeleton.
 * The skeleton sets up shape, colours, ripple and click or checkbox semantics, and measures the
 * incoming maximum width with BoxWithConstraints. The body lays out an optional leading icon, a
 * single-line label and an optional close icon, and crossfades a centred spinner in while the
 * state is loading. The label's width cap takes two compositions: the text is laid out and reports
 * its size through onTextLayout, and the next composition compares that width with the space left
 * after paddings and icons. The helpers below it only do Dp arithmetic on theme tokens and the
 * layout direction.
 */
package com.privomex.pie2.components

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.isUnspecified
import pie2.semantics.chip
import resources.R
import theme.JetTheme
import app.theme3.JetThemeValues
import app.theme3.PieRippleStyles
import app.ui.ProvideLocalTokens
import app.ui.hideWhileLoading
import app.ui.intPxToDp
import app.ui.loadingIndicator

/**
 * Passes every argument through to ChipSkeleton unchanged; a null onClick leaves the chip
 * non-clickable but still exposed to accessibility as a checkbox with its selected state.
 */
@Composable
fun PieChip(
    label: String,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource? = null,
    iconState: IconState = IconState.NoneIcon,
    selected: Boolean = false,
    buttonState: ButtonState = ButtonState.ButtonEnabledState,
    dismissIcon: DismissIcon = DismissIcon.None,
    variant: ButtonVariant3 = ButtonVariant3.Default,
) {
    ChipSkeleton(
        label = label,
        onClick = onClick,
        variant = variant,
        selected = selected,
        buttonState = buttonState,
        iconState = iconState,
        dismissIcon = dismissIcon,
        interactionSource = interactionSource,
        modifier = modifier,
    )
}

/**
 * Takes the same parameters as PieChip and forwards them the same way, so both render identically
 * for equal arguments.
 */
@Composable
fun PieFilterChip(
    label: String,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource? = null,
    iconState: IconState = IconState.NoneIcon,
    selected: Boolean = false,
    buttonState: ButtonState = ButtonState.ButtonEnabledState,
    dismissIcon: DismissIcon = DismissIcon.None,
    variant: ButtonVariant3 = ButtonVariant3.Default,
) {
    ChipSkeleton(
        label = label,
        onClick = onClick,
        variant = variant,
        selected = selected,
        buttonState = buttonState,
        iconState = iconState,
        dismissIcon = dismissIcon,
        interactionSource = interactionSource,
        modifier = modifier,
    )
}

/**
 * Same parameters and forwarding as PieChip; any difference from the other chips would have to
 * come from the arguments passed in.
 */
@Composable
fun PieSelectionChip(
    label: String,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource? = null,
    iconState: IconState = IconState.NoneIcon,
    selected: Boolean = false,
    buttonState: ButtonState = ButtonState.ButtonEnabledState,
    dismissIcon: DismissIcon = DismissIcon.None,
    variant: ButtonVariant3 = ButtonVariant3.Default,
) {
    ChipSkeleton(
        label = label,
        onClick = onClick,
        variant = variant,
        selected = selected,
        buttonState = buttonState,
        iconState = iconState,
        dismissIcon = dismissIcon,
        interactionSource = interactionSource,
        modifier = modifier,
    )
}

/**
 * This chip has no dismissIcon parameter. It always passes DismissIcon.None, so it never
 * reserves or draws trailing space.
 */
@Composable
fun PieActionChip(
    label: String,
    onClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource? = null,
    iconState: IconState = IconState.NoneIcon,
    selected: Boolean = false,
    buttonState: ButtonState = ButtonState.ButtonEnabledState,
    variant: ButtonVariant3 = ButtonVariant3.Default,
) {
    ChipSkeleton(
        label = label,
        onClick = onClick,
        variant = variant,
        selected = selected,
        buttonState = buttonState,
        iconState = iconState,
        dismissIcon = DismissIcon.None,
        interactionSource = interactionSource,
        modifier = modifier,
    )
}

/**
 * Builds the outer container from the token colours, ripple, minimum size, background and border,
 * then adds either a selectable modifier or a semantics-only one before handing the constrained
 * width to ChipBody.
 */
@Composable
private fun ChipSkeleton(
    label: String,
    onClick: (() -> Unit)?,
    interactionSource: MutableInteractionSource?,
    iconState: IconState,
    selected: Boolean,
    buttonState: ButtonState,
    dismissIcon: DismissIcon,
    variant: ButtonVariant3,
    modifier: Modifier = Modifier,
) {
    // When the caller passes null, a remembered source is used so the same instance is kept across
    // recompositions.
    val chipInteractionSource = interactionSource ?: remember { MutableInteractionSource() }

    // Colours depend only on the variant here; selection and button state are applied later when
    // each colour is read.
    val colors = PieChipTokens.colors(variant)

    // Both the alpha and the overlay colour switch with selected, so press feedback differs
    // between selected and unselected chips.
    val tokenOverlay = PieRippleStyles.get(
        PieChipTokens.chipAlpha(selected),
        colors.overlayColor(selected).value,
    )

    // The ripple() created in the selectable modifier below is composed inside this scope, which
    // supplies tokenOverlay as rippleConfiguration.
    ProvideLocalTokens(rippleConfiguration = tokenOverlay) {

        // wrapContentSize lets the chip keep its own content size instead of being stretched by
        // incoming minimum constraints, and sizeIn then raises it to the token minimum; background
        // and border follow so they cover that final size, and the closing clip also applies to
        // everything chained after it.
        val baseModifier = modifier
            .wrapContentSize()
            .sizeIn(
                minWidth = PieChipTokens.minChipSize.width,
                minHeight = PieChipTokens.minChipSize.height,
            )
            .applyBackgroundAndBorder(
                backgroundColor = colors.backgroundColor(selected, buttonState)
                    .value,
                border = PieChipTokens.borderStroke(selected, buttonState, variant),
                shape = PieChipTokens.shape,
            )

        // enabled is true only for ButtonEnabledState, so both disabled and loading chips ignore
        // clicks while still being selectable for semantics.
        val interactiveModifier = if (onClick != null) {
            Modifier.selectable(
                selected = selected,
                interactionSource = chipInteractionSource,
                indication = ripple(),
                enabled = buttonState is ButtonState.ButtonEnabledState,
                role = Role.Checkbox,
                onClick = onClick,
            )
        } else {
            // Without onClick there is no click handling, but accessibility still reports a
            // checkbox and whether it is selected.
            Modifier.semantics {
                role = Role.Checkbox
                this.selected = selected
            }
        }

        // interactiveModifier is chained after the clip inside baseModifier, so its ripple is
        // clipped to the chip shape.
        BoxWithConstraints(
            modifier = baseModifier.then(interactiveModifier).chip(
                label,
                buttonState,
                variant,
            ),

            contentAlignment = Alignment.Center,
        ) {
            // padding receives the incoming maxWidth, not a padding amount; ChipBody subtracts the
            // real paddings and icon widths from it.
            ChipBody(
                colors = colors,
                iconState = iconState,
                selected = selected,
                buttonState = buttonState,
                label = label,
                dismissIcon = dismissIcon,
                padding = this.maxWidth,
            )
        }
    }
}


/**
 * Lays out icon, label and close icon in a padded row with a spinner over it while loading, and
 * owns the two-step state that caps the label width.
 */
@Composable
private fun ChipBody(
    colors: PieChipTokens.Colors,
    iconState: IconState,
    selected: Boolean,
    buttonState: ButtonState,
    label: String,
    dismissIcon: DismissIcon,
    padding: Dp,
) {
    // Padding changes with selection and the dismiss icon, and the same value feeds both the row
    // and the width calculation.
    val contentPaddingValue: PaddingValues = PieChipTokens.contentPaddingValues(
        selected,
        dismissIcon,
    )
    // Holds the last laid-out label size in pixels and resets to zero when selection or the
    // dismiss icon changes. Destructuring reads the value on every composition, so each
    // onTextLayout write that changes the size recomposes ChipBody.
    val (contentSize, setContentSize) = remember(selected, dismissIcon) { mutableStateOf(IntSize.Zero) }
    // The limit is kept per label, selection and dismiss icon and starts as Dp.Unspecified, whose
    // value is NaN.
    var maxTextWidthConstraint by remember(label, selected, dismissIcon) { mutableStateOf(Dp.Unspecified) }

    // The text width limit is measured once per label/selection and reused afterwards
    if (maxTextWidthConstraint.value.isNaN()) {
        // The result is kept only once it is a concrete Dp; while it is Dp.Unspecified the NaN
        // check stays true and the limit is recomputed on every composition. On the first pass
        // contentSize is still zero, so the text is compared as 0dp wide, and the real width only
        // arrives after onTextLayout triggers the next pass.
        maxTextWidthConstraint = calculateMaxTextWidthConstraints(
            padding = padding,
            contentSize = contentSize,
            contentPadding = contentPaddingValue,
            selectedNone = iconState is IconState.NoneIcon,
            noDismiss = dismissIcon is DismissIcon.None,
        )
    }

    // targetState is a Boolean, so only entering or leaving the loading state crossfades;
    // switching between other button states does not animate here.
    Crossfade(
        targetState = buttonState is ButtonState.ButtonLoadingState,
        animationSpec = PieChipTokens.CrossFadeAnimationSpec,
        label = "PieChip",
    ) { isLoading ->
        Box {
            // The row is composed in both states, with hideWhileLoading given the flag, and the
            // surrounding Box is the area the spinner is centred in.
            Row(
                modifier = Modifier.hideWhileLoading(isLoading).padding(contentPaddingValue),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                LeadingContent(
                    colors = colors,
                    iconState = iconState,
                    selected = selected,
                    buttonState = buttonState,
                )

                // maxLines 1 with ellipsis overflow truncates the label once a cap is set; widthIn
                // with Dp.Unspecified as max leaves it unbounded. Each layout reports its size
                // back into contentSize.
                Text(
                    text = label,
                    modifier = Modifier
                        .testTag(LABEL_TEST_TAG)
                        .widthIn(max = maxTextWidthConstraint),
                    color = colors.contentColor(selected, buttonState).value,
                    overflow = PieChipTokens.overflowEllipsis,
                    maxLines = 1,
                    onTextLayout = { result -> setContentSize(result.size) },
                    style = PieChipTokens.contentTextStyle,
                )

                // Nothing is drawn here unless dismissIcon is CloseIcon and the chip is selected.
                TrailingContent(
                    colors = colors,
                    dismissIcon = dismissIcon,
                    selected = selected,
                    buttonState = buttonState,
                )
            }
            // The spinner exists only in the loading branch of the crossfade, and its colour role
            // follows selection.
            if (isLoading) {
                PieSpinner(
                    SpinnerSize.Small,
                    PieChipTokens.chipContentRole(selected),
                    Modifier
                        .testTag(LOADING_TEST_TAG)
                        .align(Alignment.Center)
                        .loadingIndicator(),
                )
            }
        }
    }
}

/**
 * Returns the label width cap, or Dp.Unspecified when no cap is needed. Example: maxWidth 200dp,
 * content padding 12dp per side, a 24dp icon with 8dp per side and no dismiss icon give 200 - 24 -
 * 40 = 136dp. A 180dp label overshoots by 44dp, so if 44dp exceeds minimumWidthDifference the cap
 * is 136dp.
 */
@Composable
@ReadOnlyComposable
private fun calculateMaxTextWidthConstraints(
    padding: Dp,
    contentSize: IntSize,
    contentPadding: PaddingValues,
    selectedNone: Boolean,
    noDismiss: Boolean
): Dp {
    val currentDensityValue = LocalDensity.current
    // Converts the reported pixel width with the current density so it can be compared with Dp
    // tokens.
    val contentWidthValue = contentSize.width.intPxToDp(currentDensityValue)

    // An unspecified converted width means there is no usable measurement, so no cap is applied.
    val isMaxWidth = contentWidthValue.isUnspecified

    // Leading space is reserved for any icon state other than NoneIcon, including SelectedTickIcon
    // on an unselected chip where no tick is drawn. Trailing space is reserved for CloseIcon
    // whether or not the chip is selected.
    val textMaxWidthConstraint = getAvailableContentSize(padding, contentPadding)
        .minus(leadingContentSize(selectedNone))
        .minus(trailingContentSize(noDismiss))

    // Only an overshoot larger than minimumWidthDifference produces a cap; otherwise the label
    // keeps its natural width.
    return if (
        isMaxWidth || (contentWidthValue - textMaxWidthConstraint) <= PieChipTokens.minimumWidthDifference
    )
        Dp.Unspecified
    else
        textMaxWidthConstraint
}

/**
 * Removes start and end padding, resolved for the current layout direction, from the given width;
 * in right-to-left layouts the sides swap but the total removed stays the same.
 */
@Composable
@ReadOnlyComposable
private fun getAvailableContentSize(
    padding: Dp,
    contentPadding: PaddingValues,
): Dp {
    val layoutDirection = LocalLayoutDirection.current
    val startPadding = contentPadding.calculateStartPadding(layoutDirection)
    val endPadding = contentPadding.calculateEndPadding(layoutDirection)

    return padding.minus(startPadding).minus(endPadding)
}

/**
 * Adds both horizontal paddings to a size, giving the full width an icon takes including its
 * padding.
 */
@Composable
@ReadOnlyComposable
private fun getTotalContentSize(
    padding: Dp,
    contentPadding: PaddingValues,
): Dp {
    val layoutDirection = LocalLayoutDirection.current
    val startPadding = contentPadding.calculateStartPadding(layoutDirection)
    val endPadding = contentPadding.calculateEndPadding(layoutDirection)

    return padding.plus(startPadding).plus(endPadding)
}

/**
 * Callers pass selectedNone here, so true means there is no leading icon and yields zero, and
 * false yields icon size plus icon padding.
 */
@Composable
@ReadOnlyComposable
private fun leadingContentSize(selected: Boolean): Dp {
    return if (selected)
        Dp(0f)
    else
        getTotalContentSize(PieChipTokens.iconSize, PieChipTokens.iconPaddingValues)
}

/**
 * True means there is no dismiss icon, giving zero; otherwise the close icon size plus its padding
 * is reserved.
 */
@Composable
@ReadOnlyComposable
private fun trailingContentSize(noDismiss: Boolean): Dp {
    return if (noDismiss)
        Dp(0f)
    else
        getTotalContentSize(PieChipTokens.closeIconSize, PieChipTokens.closeIconPaddingValues)
}

/**
 * Draws the leading slot for the given icon state, tinted with the content colour for the current
 * selection and button state.
 */
@Composable
private fun LeadingContent(
    colors: PieChipTokens.Colors,
    iconState: IconState,
    selected: Boolean,
    buttonState: ButtonState,
    modifier: Modifier = Modifier,
) {

    // Padding is applied before size, so the icon is drawn at iconSize inside its padding, which
    // matches the width leadingContentSize reserves.
    val baseModifier = modifier
        .padding(PieChipTokens.iconPaddingValues)
        .size(PieChipTokens.iconSize)

    when (iconState) {
        is IconState.Icon -> {
            // A custom icon switches to its selectedIcon variant when the chip is selected.
            val icon = if (selected) iconState.selectedIcon else iconState.icon
            Icon(
                icon.tint(colors.contentColor(selected, buttonState).value),
                baseModifier.testTag(LEADING_ICON_TEST_TAG),
            )
        }

        IconState.NoneIcon -> {}
        // The tick appears only when selected and is tinted with the selected content colour; when
        // unselected nothing is drawn, though the width calculation still reserves its space.
        IconState.SelectedTickIcon -> if (selected) {
            Icon(
                IconContent.DecorativeIcon(
                    painterRes(PieChipTokens.checkIconRes)
                ).tint(colors.contentColor(true, buttonState).value),
                baseModifier.testTag(TICK_ICON_TEST_TAG),
            )
        }
    }
}

@Composable
private fun TrailingContent(
    colors: PieChipTokens.Colors,
    dismissIcon: DismissIcon,
    selected: Boolean,
    buttonState: ButtonState,
    modifier: Modifier = Modifier,
) {
    when (dismissIcon) {
        // The close icon is drawn only on selected chips and is always tinted with the selected
        // content colour.
        DismissIcon.CloseIcon -> if (selected) {
            val baseModifier = modifier
                .padding(PieChipTokens.closeIconPaddingValues)
                .size(PieChipTokens.closeIconSize)
                .testTag(CLOSE_ICON_TEST_TAG)

            Icon(
                IconContent.DecorativeIcon(
                    painterRes(PieChipTokens.closeIconRes)
                ).tint(colors.contentColor(true, buttonState).value),
                baseModifier,
            )
        }

        DismissIcon.None -> {}
    }
}


/**
 * Adds the border only when a stroke is given, then fills the background in the same shape and
 * clips later content to it; with a null border only the background and clip apply.
 */
private fun Modifier.applyBackgroundAndBorder(
    backgroundColor: Color,
    border: BorderStroke?,
    shape: Shape
): Modifier {
    return (if (border != null) this.border(border, shape) else this)
        .background(color = backgroundColor, shape = shape)
        .clip(shape)
}

/**
 * Shows each ButtonVariant3 entry as a column of seven chip states: default, disabled, loading,
 * selected, selected with a custom icon, selected with a tick, and tick with a close icon.
 */
@Composable
private fun LegacyPieChipPreview() {
    val label = "Label"
    JetTheme {
        Surface {
            Row(
                verticalAlignment = Alignment.Top,
            ) {
                // entries walks the enum in declaration order, giving one column per variant.
                ButtonVariant3.entries.forEach { buttonVariant ->
                    Column(
                        modifier = Modifier.padding(JetThemeValues.spacings.medium),
                        verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.medium),
                        horizontalAlignment = Alignment.Start

                    ) {

                        PieChip(
                            label = label,
                            onClick = { },
                            variant = buttonVariant,
                        )
                        PieChip(
                            label = label,
                            onClick = { }, buttonState = ButtonState.ButtonDisabledState,
                            variant = buttonVariant,
                        )
                        // ButtonLoadingState is constructed here, while the enabled and disabled
                        // states are used without a constructor call.
                        PieChip(
                            label = label,
                            onClick = { }, buttonState = ButtonState.ButtonLoadingState(),
                            variant = buttonVariant,
                        )
                        PieChip(
                            label = label,
                            onClick = { }, selected = true,
                            variant = buttonVariant,
                        )
                        PieChip(
                            label = label,
                            onClick = { }, iconState = IconState.Icon(
                                IconContent.DecorativeIcon(
                                    painterRes(R.drawable.ic_pie_placeholder_placeholder),
                                ),
                            ), selected = true,
                            variant = buttonVariant,
                        )
                        PieChip(
                            label = label,
                            onClick = { }, iconState = IconState.SelectedTickIcon, selected = true,
                            variant = buttonVariant,
                        )
                        PieChip(
                            label = label,
                            onClick = { },
                            iconState = IconState.SelectedTickIcon,
                            dismissIcon = DismissIcon.CloseIcon,
                            selected = true,
                            variant = buttonVariant,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Same grid of states as the PieChip preview, built with PieFilterChip.
 */
@Composable
private fun PieFilterChipPreview() {
    val label = "Label"
    JetTheme {
        Surface {
            Row(
                verticalAlignment = Alignment.Top,
            ) {
                ButtonVariant3.entries.forEach { buttonVariant ->
                    Column(
                        modifier = Modifier.padding(JetThemeValues.spacings.medium),
                        verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.medium),
                        horizontalAlignment = Alignment.Start

                    ) {

                        PieFilterChip(
                            label = label,
                            onClick = { },
                            variant = buttonVariant,
                        )
                        PieFilterChip(
                            label = label,
                            onClick = { }, buttonState = ButtonState.ButtonDisabledState,
                            variant = buttonVariant,
                        )
                        PieFilterChip(
                            label = label,
                            onClick = { }, buttonState = ButtonState.ButtonLoadingState(),
                            variant = buttonVariant,
                        )
                        PieFilterChip(
                            label = label,
                            onClick = { }, selected = true,
                            variant = buttonVariant,
                        )
                        PieFilterChip(
                            label = label,
                            onClick = { }, iconState = IconState.Icon(
                                IconContent.DecorativeIcon(
                                    painterRes(R.drawable.ic_pie_placeholder_placeholder),
                                ),
                            ), selected = true,
                            variant = buttonVariant,
                        )
                        PieFilterChip(
                            label = label,
                            onClick = { }, iconState = IconState.SelectedTickIcon, selected = true,
                            variant = buttonVariant,
                        )
                        PieFilterChip(
                            label = label,
                            onClick = { },
                            iconState = IconState.SelectedTickIcon,
                            dismissIcon = DismissIcon.CloseIcon,
                            selected = true,
                            variant = buttonVariant,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Same grid of states as the PieChip preview, built with PieSelectionChip.
 */
@Composable
private fun PieSelectionChipPreview() {
    val label = "Label"
    JetTheme {
        Surface {
            Row(
                verticalAlignment = Alignment.Top,
            ) {
                ButtonVariant3.entries.forEach { buttonVariant ->
                    Column(
                        modifier = Modifier.padding(JetThemeValues.spacings.medium),
                        verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.medium),
                        horizontalAlignment = Alignment.Start

                    ) {

                        PieSelectionChip(
                            label = label,
                            onClick = { },
                            variant = buttonVariant,
                        )
                        PieSelectionChip(
                            label = label,
                            onClick = { }, buttonState = ButtonState.ButtonDisabledState,
                            variant = buttonVariant,
                        )
                        PieSelectionChip(
                            label = label,
                            onClick = { }, buttonState = ButtonState.ButtonLoadingState(),
                            variant = buttonVariant,
                        )
                        PieSelectionChip(
                            label = label,
                            onClick = { }, selected = true,
                            variant = buttonVariant,
                        )
                        PieSelectionChip(
                            label = label,
                            onClick = { }, iconState = IconState.Icon(
                                IconContent.DecorativeIcon(
                                    painterRes(R.drawable.ic_pie_placeholder_placeholder),
                                ),
                            ), selected = true,
                            variant = buttonVariant,
                        )
                        PieSelectionChip(
                            label = label,
                            onClick = { }, iconState = IconState.SelectedTickIcon, selected = true,
                            variant = buttonVariant,
                        )
                        PieSelectionChip(
                            label = label,
                            onClick = { },
                            iconState = IconState.SelectedTickIcon,
                            dismissIcon = DismissIcon.CloseIcon,
                            selected = true,
                            variant = buttonVariant,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Same grid built with PieActionChip, which takes no dismissIcon, so its last cell repeats the
 * selected tick chip.
 */
@Composable
private fun PieActionChipPreview() {
    val label = "Label"
    JetTheme {
        Surface {
            Row(
                verticalAlignment = Alignment.Top,
            ) {
                ButtonVariant3.entries.forEach { buttonVariant ->
                    Column(
                        modifier = Modifier.padding(JetThemeValues.spacings.medium),
                        verticalArrangement = Arrangement.spacedBy(JetThemeValues.spacings.medium),
                        horizontalAlignment = Alignment.Start

                    ) {

                        PieActionChip(
                            label = label,
                            onClick = { },
                            variant = buttonVariant,
                        )
                        PieActionChip(
                            label = label,
                            onClick = { }, buttonState = ButtonState.ButtonDisabledState,
                            variant = buttonVariant,
                        )
                        PieActionChip(
                            label = label,
                            onClick = { }, buttonState = ButtonState.ButtonLoadingState(),
                            variant = buttonVariant,
                        )
                        PieActionChip(
                            label = label,
                            onClick = { }, selected = true,
                            variant = buttonVariant,
                        )
                        PieActionChip(
                            label = label,
                            onClick = { }, iconState = IconState.Icon(
                                IconContent.DecorativeIcon(
                                    painterRes(R.drawable.ic_pie_placeholder_placeholder),
                                ),
                            ), selected = true,
                            variant = buttonVariant,
                        )
                        PieActionChip(
                            label = label,
                            onClick = { }, iconState = IconState.SelectedTickIcon, selected = true,
                            variant = buttonVariant,
                        )
                        PieActionChip(
                            label = label,
                            onClick = { },
                            iconState = IconState.SelectedTickIcon, selected = true,
                            variant = buttonVariant,
                        )
                    }
                }
            }
        }
    }
}


/**
 * Test tags let UI tests find the label, leading icon, close icon, tick and spinner nodes.
 */
private const val LABEL_TEST_TAG = "Pie::Chip::Label"
private const val LEADING_ICON_TEST_TAG = "Pie::Chip::Icon"
private const val CLOSE_ICON_TEST_TAG = "Pie::Chip::CloseIcon"
private const val TICK_ICON_TEST_TAG = "Pie::Chip::SelectedTick"
private const val LOADING_TEST_TAG = "Pie::Chip::Loading"
