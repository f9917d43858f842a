/*
 * Builds a labelled dropdown field with an anchored popover of options, supporting single or
 * multiple selection and an optional search filter. PieDropdown owns the layout measurements. It
 * measures the field width to size the popover and the first option row to cap the popover height.
 * It passes one shared DropdownComponentState down to the field composables and to each Option
 * row. Typing in SearchInputField writes the state's search text, which PieDropdown reads on each
 * recomposition to filter options. Selecting a row, dismissing the popover or dismissing a chip
 * all call methods on that same state, and the field reads it back to show a placeholder, a label
 * or a chip.
 */
package com.privomex.pie2.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenu
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import androidx.compose.ui.unit.toSize

import semantics.dropdownSemantics
import semantics.optionSemantics
import theme.JetTheme
import app.theme3.PieRippleStyles
import app.ui.ImmutableMarker as InteractiveState
import app.ui.ProvideLocalTokens
import utils.TestTags
import app.ui.emptyAction
import utils.liveRegion
import app.ui.pxToDp
import app.ui.verticalScrollBar
import utils.semanticsRoot

/**
 * Options to list come from `options`, while the current selection comes from
 * `selectionType.options`. That set seeds the component state and is also its remember key, so
 * passing a different set rebuilds the state. Below the field, an error state takes priority over
 * assistive text. The popover scrollbar is drawn only when `state` is an InteractiveState.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PieDropdown(
    label: ContentLabel,
    options: ListOptions,
    selectionType: OptionSelection,
    modifier: Modifier = Modifier,
    assistiveText: AssistiveTextData? = null,
    emptyContent: EmptyContent? = null,
    size: PieSize = PieSize.Medium,
    leadingIcon: IconContent.DecorativeIcon? = null,
    enabled: Boolean = true,
    placeholder: Placeholder2 = Placeholder2.Default(),
    state: ToggleState = ToggleState.Enabled,
) {
    // Dropdown state
    val componentState = rememberDropdownComponentState(selectionType.options.toSet())

    // collect tokens at parent level
    val colors = PieDropdownTokens.colors(state)

    // The popover only gets a scrollbar for interactive states
    val showScrollbar = state is InteractiveState

    // Search value
    val searchText = componentState.getSearchText()

    val focusManager = LocalFocusManager.current

    // Drop focus once the menu has closed
    if (!componentState.isExpanded() && componentState.isFocused()) {
        // The search input reports its focus through setFocused, which is what isFocused reads
        // here. So closing the menu by any route (dismiss, selection or a tap on the anchor) also
        // takes focus away from that input during the next composition.
        focusManager.clearFocus()
    }

    // Size of a single option, measured once
    val (optionSize, setOptionSize) = remember { mutableStateOf(Size.Zero) }
    // The measured pixel height is converted to dp with the current density. Until the first
    // option row reports its size this is 0, so peekHeight reduces to just the two paddings.
    val optionHeight = optionSize.height.pxToDp(LocalDensity.current)
    // Half an option plus paddings, shown below the visible options as a scroll hint
    val peekHeight =
        optionHeight / 2 + PieDropdownTokens.internalPopoverPadding + PieDropdownTokens.optionVerticalPadding

    // Size of the selection field, used as popover width
    var fieldSize by remember { mutableStateOf(Size.Zero) }

    // Vertical bias of the option row content
    val (optionAlignment, setOptionAlignment) = remember { mutableFloatStateOf(0f) }

    // The expand callback lets a disabled dropdown close but never open. With enabled=false a
    // request of true is dropped, while a request of false still reaches setExpanded.
    ExposedDropdownMenuBox(
        expanded = componentState.isExpanded(),
        onExpandedChange = { if (enabled || !it) componentState.setExpanded(it) },
        modifier = modifier.semanticsRoot(),
    ) {
        // Stacks the label, the field and the assistive text. The popover is anchored to the field
        // row inside the Surface, not to this column.
        Column {
            // show label
            if (label is ContentLabel.FormLabel) {
                PieFormLabel(label.data, Modifier.testTag("Pie::Dropdown::Label"))
            }

            // show selection field
            Surface(
                onClick = {},
                modifier =
                    Modifier
                        .height(PieDropdownTokens.containerHeight(size))
                        .onGloballyPositioned { coordinates ->
                            val measuredSize = coordinates.size.toSize()
                            // Writes only when the size actually changed, so repeated layout
                            // passes at the same size leave the state alone. The stored width
                            // later fixes the popover width.
                            if (measuredSize != fieldSize) {
                                fieldSize = measuredSize
                            }
                        }.dropdownSemantics(
                            assistiveText,
                            size,
                            label,
                            componentState.getSelectionLabel(selectionType),
                            state,
                        ).testTag("Pie::Dropdown::Surface"),
                enabled = enabled,
                shape = PieDropdownTokens.shape,
                color = colors.fieldBackgroundColor().value,
                border = BorderStroke(PieDropdownTokens.menuWidth, colors.borderColor().value),
            ) {
                // The field row is registered as the menu anchor, marked not editable, with
                // `enabled` passed through. Taps on it therefore reach onExpandedChange above.
                DropdownField(
                    emptyContent,
                    colors,
                    enabled,
                    leadingIcon,
                    selectionType,
                    placeholder,
                    componentState,
                    Modifier.menuAnchor(ExposedDropdownMenuAnchorType.PrimaryNotEditable, enabled),
                )

                // One scroll state is shared by the popover content and the custom scrollbar
                // modifier, so the bar follows the list position.
                val scrollState = rememberScrollState()
                val scrollBarColor = colors.scrollBarColor().value
                // Shifts the scrollbar by half the popover padding horizontally and by the full
                // padding vertically.
                val scrollbarOffset =
                    DpOffset(
                        PieDropdownTokens.internalPopoverPadding / 2,
                        PieDropdownTokens.internalPopoverPadding,
                    )

                val isOptionList = options is ListOptions.OptionList
                val filteredOptions =
                    if (isOptionList) {
                        // Matches case-insensitively against either text line. An empty search
                        // string is contained in every string, so when nothing is typed every item
                        // is kept. A null secondary text compares as null == true, which is false,
                        // so only the primary text can match for that option. Example: the search
                        // "an" keeps an option whose primary text is "Banana".
                        options.items.filter {
                            it.primaryText.contains(searchText.text, ignoreCase = true) ||
                                it.secondaryText?.contains(searchText.text, ignoreCase = true) == true
                        }
                    } else {
                        // Heading content is never filtered. This list stays empty for that case
                        // and is not used when rendering it.
                        emptyList()
                    }

                // No popover when the search matches nothing
                if (!isOptionList || filteredOptions.isNotEmpty()) {
                    // The popover width follows the field width stored above. It is 0 dp until the
                    // field has been laid out once.
                    var popoverModifier: Modifier =
                        Modifier.width(fieldSize.width.pxToDp(LocalDensity.current))
                    // Show at most five options, plus a partial one as a scroll hint
                    if (isOptionList && options.items.size > 5) {
                        // The cap is decided from the full item count, not the filtered count.
                        // Example: with optionHeight 48 dp and both paddings 8 dp, peekHeight is
                        // 24+8+8 = 40 dp, so maxHeight = 5×48+40 = 280 dp. With exactly 5 items
                        // there is no cap at all.
                        val maxHeight = 5 * optionHeight + peekHeight
                        popoverModifier =
                            if (placeholder is Placeholder2.Search) {
                                // With a Search placeholder, heightIn lets the popover shrink
                                // below the cap when filtering leaves few rows. Without search,
                                // the height is fixed at the cap even if fewer rows would fit.
                                popoverModifier.heightIn(0.dp, maxHeight)
                            } else {
                                popoverModifier.height(maxHeight)
                            }
                    }
                    // The padding is applied after the size, so it sits inside the width and
                    // height set above rather than adding to them.
                    val paddedModifier = popoverModifier.padding(PieDropdownTokens.popoverPaddingValues)

                    // Show dropdown menu popover of options
                    ExposedDropdownMenu(
                        expanded = componentState.isExpanded(),
                        onDismissRequest = {
                            componentState.setExpanded(false)
                            componentState.clearSearch()
                        },
                        modifier =
                            (
                                if (showScrollbar) {
                                    paddedModifier.verticalScrollBar(
                                        scrollState,
                                        scrollBarColor,
                                        PieDropdownTokens.scrollbarWidth,
                                        scrollbarOffset,
                                    )
                                } else {
                                    paddedModifier
                                }
                            ).testTag("Pie::Dropdown::Popover"),
                        scrollState = scrollState,
                        shape = PieDropdownTokens.popoverShape,
                        containerColor = colors.popoverBackgroundColor().value,
                    ) {
                        // Heading shows only a loading row with its title. OptionList renders the
                        // filtered rows in their original order.
                        when (options) {
                            is ListOptions.Heading -> {
                                LoadingOptions(colors, options.title)
                            }

                            is ListOptions.OptionList -> {
                                // `index` is the position within the filtered list. Indexed test
                                // tags therefore shift as the search narrows the list.
                                filteredOptions.forEachIndexed { index, option ->
                                    // Update modes active state from selected options
                                    val isSelected =
                                        componentState.getSelectedOptions().any { it.id == option.id }
                                    // Selection is matched by `id` rather than by object equality,
                                    // so an option rebuilt with the same id still shows as
                                    // selected. Every row receives the same shared size and
                                    // alignment values and setters.
                                    Option(
                                        colors,
                                        index,
                                        setOptionSize,
                                        setOptionAlignment,
                                        option,
                                        optionSize,
                                        isSelected,
                                        selectionType,
                                        componentState,
                                        optionAlignment,
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // show help/error
            if (state is ToggleState.ErrorState) {
                // An error replaces any assistive text. Its label is always shown with the Error
                // variant, whatever variant `assistiveText` carries.
                PieAssistiveText(
                    AssistiveTextData(state.label, AssistiveTextVariant.Error),
                    Modifier.liveRegion(true).testTag("Pie::Dropdown::Error"),
                )
            } else if (assistiveText != null) {
                PieAssistiveText(
                    AssistiveTextData(assistiveText.text, assistiveText.variant),
                    Modifier.liveRegion(true).testTag("Pie::Dropdown::AssistiveText"),
                )
            }
        }
    }
}

/**
 * Preview with a loading heading, a form label and a no-op single selection callback.
 */
@Composable
private fun PieDropdownPreview() {
    JetTheme {
        PieDropdown(
            label = ContentLabel.FormLabel(FormLabelData("Label")),
            options = ListOptions.Heading("Loading"),
            selectionType = OptionSelection.SingleOptionSelection({}),
        )
    }
}

/**
 * Lays out an optional leading icon, the value area and a chevron whose rotation is read from the
 * component state. With nothing selected, the placeholder or search input is shown whatever the
 * selection type. Otherwise the selection type chooses a single text label or a chip.
 */
@Composable
private fun DropdownField(
    emptyContent: EmptyContent?,
    colors: PieDropdownTokens.Colors,
    enabled: Boolean,
    leadingIcon: IconContent.DecorativeIcon?,
    selectionType: OptionSelection,
    placeholder: Placeholder2,
    state: DropdownComponentState,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.padding(PieDropdownTokens.containerPaddingValues),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Optional leading icon
        if (leadingIcon != null) {
            Icon(
                leadingIcon.tint(colors.iconColor().value),
                Modifier
                    .padding(PieDropdownTokens.leadingContentPaddingValues)
                    .size(PieDropdownTokens.iconSize)
                    .testTag("Pie::Dropdown::LeadingIcon"),
            )
        }

        if (state.getSelectedOptions().isEmpty()) {
            Placeholder(placeholder, state, colors)
        } else {
            when (selectionType) {
                // Single selection
                is OptionSelection.SingleOptionSelection -> {
                    SingleSelection(emptyContent, colors, enabled, selectionType, placeholder, state)
                }

                // Multiple selection
                is OptionSelection.IndexedOptionSelection -> {
                    MultipleSelection(emptyContent, enabled, selectionType, placeholder, state, colors)
                }
            }
        }

        // Trailing chevron
        Icon(
            iconRes(PieDropdownTokens.chevronDownIconRes).tint(colors.iconColor().value),
            Modifier
                .size(PieDropdownTokens.iconSize)
                .rotate(state.chevronRotation.value),
        )
    }
}

/**
 * While a Search placeholder is in use and the menu is open, the current selection label becomes
 * the hint of an editable search input, so typing visually replaces it. When the menu is closed,
 * the same label is shown as plain text.
 */
@Composable
private fun RowScope.SingleSelection(
    emptyContent: EmptyContent?,
    colors: PieDropdownTokens.Colors,
    enabled: Boolean,
    selectionType: OptionSelection.SingleOptionSelection,
    placeholder: Placeholder2,
    state: DropdownComponentState,
) {
    val selectedOptionLabel = state.getSelectionLabel(selectionType)

    // For searchable single selection, display search input while expanded
    if (placeholder is Placeholder2.Search && state.isExpanded()) {
        SearchInputField(
            placeholder = placeholder,
            state = state,
            colors = colors,
            hint = selectedOptionLabel,
        )
    } else {
        Selection(selectedOptionLabel, colors.selectionColor().value)
    }
}

/**
 * The text field's value lives in the component state rather than in local state, so PieDropdown
 * filters with exactly the text shown here. weight(1f) makes it take the row space left between
 * the icon, any chip and the chevron.
 */
@Composable
private fun RowScope.SearchInputField(
    placeholder: Placeholder2.Search,
    state: DropdownComponentState,
    colors: PieDropdownTokens.Colors,
    modifier: Modifier = Modifier,
    hint: String? = null,
) {
    val interactionSource = remember { MutableInteractionSource() }
    val focusRequester = remember { FocusRequester() }

    BasicTextField(
        value = state.getSearchText(),
        onValueChange = {
            state.setSearchText(it)
        },
        modifier =
            modifier
                .focusRequester(focusRequester)
                .onFocusChanged {
                    // Pushes every focus change to the state. PieDropdown relies on this flag to
                    // clear focus once the menu closes.
                    state.setFocused(it.isFocused)
                }.weight(1f),
        textStyle = PieDropdownTokens.searchTextStyle.copy(color = colors.searchTextColor().value),
        keyboardOptions = KeyboardOptions.Default.copy(imeAction = ImeAction.Search),
        singleLine = true,
        interactionSource = interactionSource,
        cursorBrush = SolidColor(colors.searchCursorBrushColor().value),
        decorationBox = { innerTextField ->
            Box(contentAlignment = Alignment.CenterStart) {
                // Hint while nothing has been typed
                if (state.getSearchText().text.isEmpty()) {
                    // Falls back to the placeholder's own text only when `hint` is null. An empty
                    // string, as MultipleSelection passes, shows an empty hint.
                    Text(
                        text = hint ?: placeholder.placeholder,
                        color = colors.placeholderColor().value,
                        overflow = PieDropdownTokens.overflowEllipsis,
                        maxLines = 1,
                        style = PieDropdownTokens.placeholderTextStyle,
                    )
                }
                // Drawn after the hint so the editable text and the cursor sit on top of it in the
                // Box.
                innerTextField()
            }
        },
    )
}

/**
 * Used only when nothing is selected. A Search placeholder gives a search input with no hint, so
 * its own placeholder text appears. A Default placeholder with null text renders an empty string.
 */
@Composable
private fun RowScope.Placeholder(
    placeholder: Placeholder2,
    state: DropdownComponentState,
    colors: PieDropdownTokens.Colors,
) {
    when (placeholder) {
        is Placeholder2.Search -> {
            SearchInputField(
                placeholder = placeholder,
                state = state,
                colors = colors,
                modifier = Modifier.testTag("Pie::Dropdown::SearchInput"),
            )
        }

        is Placeholder2.Default -> {
            TextValue(
                placeholder.placeholder ?: "",
                colors.placeholderColor().value,
                PieDropdownTokens.placeholderTextStyle,
                Modifier.testTag("Pie::Dropdown::Placeholder"),
            )
        }
    }
}

@Composable
private fun RowScope.Selection(
    text: String,
    color: Color,
) {
    TextValue(
        text,
        color,
        PieDropdownTokens.selectionTextStyle,
        Modifier.liveRegion(true).testTag("Pie::Dropdown::Selection"),
    )
}

/**
 * weight(1f) takes the leftover row width, which keeps the trailing chevron at the end. Long text
 * is cut to one line with an ellipsis.
 */
@Composable
private fun RowScope.TextValue(
    text: String,
    color: Color,
    style: TextStyle,
    modifier: Modifier = Modifier,
) {
    Text(
        text = text,
        modifier =
            modifier
                .weight(1f)
                .padding(PieDropdownTokens.textPaddingValues),
        color = color,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = style,
    )
}

@Composable
private fun ClearTextIcon(
    onClear: () -> Unit,
    color: Color,
) {
    ProvideLocalTokens(
        rippleConfiguration = PieRippleStyles.get(PieDropdownTokens.defaultShape, color, false, false),
    ) {
        val iconModifier = Modifier.size(PieDropdownTokens.iconSize)
        val interactionSource = remember { MutableInteractionSource() }
        Icon(
            iconRes(PieDropdownTokens.closeCircleIconRes).tint(color),
            iconModifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(bounded = false, radius = PieDropdownTokens.iconSize),
                    onClick = onClear,
                ).testTag("Pie::Dropdown::ClearIcon"),
        )
    }
}

/**
 * Shows the selection label as one dismissible chip, and dismissing it calls resetSelection for
 * this selection type. The chip looks selected while the menu is open, and its button state
 * follows `enabled`. With a Search placeholder, a search input follows the chip with an empty
 * hint, so no placeholder text sits beside the chip.
 */
@Composable
private fun RowScope.MultipleSelection(
    emptyContent: EmptyContent?,
    enabled: Boolean,
    selectionType: OptionSelection.IndexedOptionSelection,
    placeholder: Placeholder2,
    state: DropdownComponentState,
    colors: PieDropdownTokens.Colors,
) {
    // fillMaxWidth together with weight(1f) fills the space between the leading icon and the
    // chevron in the parent row.
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .weight(1f),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val chipModifier =
            Modifier
                .padding(PieDropdownTokens.textPaddingValues)
                .testTag("Pie::Dropdown::SelectionChip")
        val selectedOptionLabel = state.getSelectionLabel(selectionType)
        // The chip shows as selected while the menu is open.
        val chipSelected = state.isExpanded()
        val chipState = if (enabled) ButtonState.ButtonEnabledState else ButtonState.ButtonDisabledState

        PieChip(
            selectedOptionLabel,
            { state.resetSelection(selectionType) },
            chipModifier,
            selected = chipSelected,
            buttonState = chipState,
            dismissIcon = DismissIcon.CloseIcon,
        )

        if (placeholder is Placeholder2.Search) {
            SearchInputField(
                placeholder = placeholder,
                state = state,
                colors = colors,
                hint = "",
            )
        }
    }
}

/**
 * Row shown in place of options for a Heading: a spinner beside the heading title, styled as an
 * unselected option's primary text.
 */
@Composable
private fun LoadingOptions(
    colors: PieDropdownTokens.Colors,
    text: String,
) {
    Row(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(PieDropdownTokens.optionPaddingValues),
        horizontalArrangement = Arrangement.spacedBy(PieDropdownTokens.popoverContentSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Loading spinner
        PieSpinner(
            SpinnerSize.Medium,
            ThirdPartyButtonVariant.Brand,
            Modifier
                .size(PieDropdownTokens.iconSize)
                .testTag("Pie::Dropdown::LoadingSpinner"),
        )
        // Loading text
        Text(
            text = text,
            modifier = Modifier.testTag("Pie::Dropdown::LoadingText"),
            color = colors.optionPrimaryTextColor().value,
            style = PieDropdownTokens.optionPrimaryTextStyle(false),
        )
    }
}

/**
 * Builds one popover row. A row click, the checkbox and the accessibility action all call
 * state.select with the same option and selection type. Multiple selection adds a leading
 * checkbox, and single selection adds a check icon when the row is selected. `verticalBias` and
 * `optionSize` are single values shared by all rows through PieDropdown.
 */
@Composable
private fun Option(
    colors: PieDropdownTokens.Colors,
    index: Int,
    onSizeMeasured: (Size) -> Unit,
    onAlignmentChange: (Float) -> Unit,
    option: DropdownOption,
    optionSize: Size,
    selected: Boolean,
    selectionType: OptionSelection,
    state: DropdownComponentState,
    verticalBias: Float,
) {
    // Option item
    Row(
        modifier =
            Modifier
                .onGloballyPositioned { coordinates ->
                    // Only the first measured option defines the option size
                    if (optionSize == Size.Zero) {
                        // Once the shared size is non-zero, later rows skip reporting, so the
                        // popover height cap rests on the first row laid out. Example: a first row
                        // 144 px tall at density 3 gives optionHeight 48 dp.
                        onSizeMeasured(coordinates.size.toSize())
                    }
                }.fillMaxWidth()
                .clickable {
                    state.select(option, selectionType)
                }.padding(PieDropdownTokens.optionPaddingValues)
                .testTag(TestTags.indexed("Pie::Dropdown::Option", index))
                .optionSemantics(
                    option.toDisplayString(),
                    { state.select(option, selectionType) },
                    selected,
                    selectionType,
                ),
        horizontalArrangement = Arrangement.spacedBy(PieDropdownTokens.popoverContentSpacing),
        verticalAlignment = BiasAlignment.Vertical(verticalBias),
    ) {
        // Checkbox for multiple selection
        if (selectionType is OptionSelection.IndexedOptionSelection) {
            PieCheckbox(
                RadioLabel.TextLabel(option.primaryText),
                { state.select(option, selectionType) },
                Modifier.testTag(TestTags.indexed("Pie::Dropdown::OptionCheckbox", index)),
                selected,
            )
        }

        // Option text content
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(PieDropdownTokens.popoverTextSpacing),
        ) {
            Text(
                text = option.primaryText,
                modifier = Modifier.testTag(TestTags.indexed("Pie::Dropdown::OptionPrimaryText", index)),
                color = colors.optionPrimaryTextColor().value,
                onTextLayout = { result ->
                    // Align to the top for multiline text, center otherwise
                    if (result.lineCount > 1) {
                        // Bias -1 means top in BiasAlignment, so any primary text that wraps to
                        // more lines moves the shared alignment to the top.
                        onAlignmentChange(-1f)
                    } else if (option.secondaryText == null) {
                        // Bias 0 centres, but only for single-line text with no secondary line. An
                        // option with a secondary line therefore leaves the top alignment in
                        // place.
                        onAlignmentChange(0f)
                    }
                },
                style = PieDropdownTokens.optionPrimaryTextStyle(selected),
            )
            if (option.secondaryText != null) {
                // A secondary line always aligns to the top
                onAlignmentChange(-1f)
                Text(
                    text = option.secondaryText,
                    modifier = Modifier.testTag(TestTags.indexed("Pie::Dropdown::OptionSecondaryText", index)),
                    color = colors.optionSecondaryColor().value,
                    style = PieDropdownTokens.optionSecondaryTextStyle,
                )
            }
        }

        // Check icon for single selection
        if (selected && selectionType is OptionSelection.SingleOptionSelection) {
            // The tick appears only for single selection. Multiple selection shows its state
            // through the checkbox instead.
            Icon(
                iconRes(PieDropdownTokens.checkIconRes).tint(colors.checkColor().value),
                Modifier
                    .size(PieDropdownTokens.checkIconSize)
                    .testTag(TestTags.indexed("Pie::Dropdown::OptionSelectedTick", index)),
            )
        }
    }
}

/**
 * The selected set is the rememberSaveable key. When the caller passes a different set, the
 * existing state object is dropped and a new one is built from that set. An equal set keeps the
 * existing state across recompositions.
 */
@Composable
private fun rememberDropdownComponentState(selectedOptions: Set<DropdownOption>): DropdownComponentState =
    rememberSaveable(selectedOptions) {
        DropdownComponentState(selectedOptions)
    }
