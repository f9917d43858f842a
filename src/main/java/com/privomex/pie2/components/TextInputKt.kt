package com.privomex.pie2.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicSecureTextField
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.KeyboardActionHandler
import androidx.compose.foundation.text.input.OutputTransformation
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.TextObfuscationMode
import androidx.compose.foundation.text.input.clearText
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.flow.collectLatest
import drawables.R
import pie2.semantics.textInputSemantics
import app.theme3.JetTheme
import app.ui.AccessibleAction
import app.ui.ImmutableMarker
import app.ui.ProvideLocalTokens
import app.ui.clickableAction
import app.ui.chain
import app.ui.emptyAction
import app.ui.getRemembered
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import app.ui.maxLengthLimit

// Input types that never show leading or trailing supporting content
private fun withoutSupportingContent(action: FormAction, inputType: TextFieldType): FormAction =
    when (inputType) {
        is NoSupportingContent -> FormAction.None
        else -> action
    }

/**
 * Plain and secure fields stay on one line, and a MultiLineTextField grows up to maxLines. A
 * TextAreaField passes lines as both minimum and maximum height, so lines = 4 keeps the box four
 * lines tall whatever the text.
 */
private fun toLineLimits(inputType: TextFieldType): TextFieldLineLimits =
    when (inputType) {
        TextFieldType.PlainTextField, is TextFieldType.SecureTextField -> TextFieldLineLimits.SingleLine
        is TextFieldType.MultiLineTextField -> TextFieldLineLimits.MultiLine(maxHeightInLines = inputType.maxLines)
        is TextFieldType.TextAreaField -> TextFieldLineLimits.MultiLine(inputType.lines, inputType.lines)
    }

/**
 * Returns a new TextFieldDecorator object on each call, capturing every argument, so the
 * decoration reflects the focus, state and content values of the composition that built it.
 */
@Composable
private fun textFieldDecorator(
    label: ContentLabel,
    characterCounter: (() -> SupportingTextOption.CharacterCounter)?,
    size: TextInputSize,
    colors: PieTextInputTokens.Colors,
    isFocused: Boolean,
    state: ButtonState2,
    leadingContent: FormAction,
    placeholder: String?,
    textFieldState: TextFieldState,
    clearText: TextInputClearText?,
    isContentVisible: Boolean,
    onVisibilityToggle: () -> Unit,
    inputType: TextFieldType,
    trailingContent: FormAction,
    assistiveText: AssistiveTextData?,
): TextFieldDecorator = object : TextFieldDecorator {
    // Stacks the label, the bordered input row and the supporting text in one Column, with
    // innerTextField placed inside the row between leading and trailing content.
    @Composable
    override fun Decoration(innerTextField: @Composable () -> Unit) {
        Column {
            Label(label, characterCounter)
            val containerModifier = Modifier
                .fillMaxWidth()
                .heightIn(min = PieTextInputTokens.heightScaled(size))
                .background(colors.containerColor(state).value, PieTextInputTokens.shape)
            // The border color and width depend on focus as well as state, so each focus change
            // recomposes the border.
            val borderColor = colors.borderColor(isFocused, state).value
            val shape = PieTextInputTokens.shape
            Row(
                modifier = containerModifier
                    .border(PieTextInputTokens.getBorderWidth(state, isFocused), borderColor, shape)
                    .padding(PieTextInputTokens.containerPaddingValues(size)),
                horizontalArrangement = Arrangement.spacedBy(PieTextInputTokens.contentSpacing),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Leading content arrives already filtered by withoutSupportingContent, so input
                // types marked NoSupportingContent show nothing here.
                LeadingContent(colors, leadingContent, state)
                // Wrap the input in a Box to support placeholder text
                Box(Modifier.weight(1f)) {
                    // The inner field takes the weighted slot, so leading and trailing content
                    // keep their own size and the field gets the rest of the row width.
                    innerTextField()
                    // Drawn after the field in the same Box, so it sits on top of it; Placeholder
                    // renders only while the text is empty.
                    Placeholder(colors, placeholder, state, inputType, textFieldState)
                }
                // The same state value is passed as both state and supportingState.
                TrailingContent(
                    clearText = clearText,
                    colors = colors,
                    isContentVisible = isContentVisible,
                    state = state,
                    onVisibilityToggle = onVisibilityToggle,
                    inputType = inputType,
                    supportingState = state,
                    content = trailingContent,
                    textFieldState = textFieldState,
                )
            }
            // An error message takes precedence over the assistive text
            if (state is ButtonState2.Error && state.message != null) {
                // Shown only for an Error state that carries a message; an Error with a null
                // message falls through to the assistive text branch. The polite live region lets
                // accessibility services announce a changed message without interrupting.
                PieAssistiveText(
                    AssistiveTextData(state.message, AssistiveTextVariant.Error),
                    Modifier.semantics { liveRegion = LiveRegionMode.Polite }.testTag("Pie::TextInput::Error"),
                )
            } else if (assistiveText != null) {
                // Rebuilds AssistiveTextData from the caller's text and variant, under its own
                // test tag so tests can tell it from the error text.
                PieAssistiveText(
                    AssistiveTextData(assistiveText.text, assistiveText.variant),
                    Modifier.semantics { liveRegion = LiveRegionMode.Polite }.testTag("Pie::TextInput::AssistiveText"),
                )
            }
        }
    }
}

/**
 * Primary entry point. Besides the callback wiring, the state parameter is not applied directly:
 * it is copied into an internal saveable state, and that copy drives colors, enabled, readOnly and
 * semantics.
 */
@Composable
public fun PieTextInput(
    label: ContentLabel,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    assistiveText: AssistiveTextData? = null,
    characterCounter: TextInputCharacterCounter? = null,
    clearText: TextInputClearText? = null,
    initialText: String = "",
    inputTransformation: InputTransformation? = null,
    inputType: TextFieldType = TextFieldType.PlainTextField,
    interactionSource: MutableInteractionSource? = null,
    onKeyboardAction: KeyboardActionHandler? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    leadingContent: FormAction = FormAction.None,
    lengthLimit: CharacterLimit? = null,
    outputTransformation: OutputTransformation? = null,
    placeholder: String? = null,
    size: TextInputSize = TextInputSize.Medium,
    state: ButtonState2 = ButtonState2.Enabled,
    textFieldState: TextFieldState = rememberTextFieldState(initialText),
    trailingContent: FormAction = FormAction.None,
) {
    // Throws IllegalArgumentException when a counter is given without a lengthLimit, because the
    // counter's maximum comes from lengthLimit.maxCharacters.
    require(characterCounter == null || lengthLimit != null) {
        "TextInputCharacterCounter can only be used in conjunction with TextInputLengthLimit"
    }
    // A caller-supplied interaction source lets outside code observe presses and focus; otherwise
    // one is remembered for this composition.
    val resolvedInteractionSource = interactionSource ?: remember { MutableInteractionSource() }
    val isFocused = remember { mutableStateOf(false) }
    // Destructures the MutableState into its current value and a setter. inputState is read at
    // composition time, so each call of setInputState recomposes with the new value.
    val (inputState, setInputState) = rememberSaveable { createInputState(state) }
    val isContentVisible = remember { mutableStateOf(false) }
    // Wraps the callback so the long-lived collector below always calls the latest lambda without
    // being restarted.
    val currentOnValueChange = rememberUpdatedState(onValueChange)

    // Reports edits to onValueChange only while the field has focus, so the initial text and text
    // set while the field is unfocused are never reported. Keyed on textFieldState, this collector
    // restarts only for a new state holder and reads the callback through currentOnValueChange
    // instead of restarting.
    LaunchedEffect(textFieldState) {
        // snapshotFlow emits the current text when collection starts and again after each change;
        // collectLatest cancels handling of an older value when a newer one arrives.
        snapshotFlow { textFieldState.text }.collectLatest { text ->
            if (isStateTrue(isFocused)) {
                // Converts the CharSequence to a String before handing it to the callback, so the
                // caller receives a value that later edits do not change.
                getOnValueChangeLambda(currentOnValueChange)(text.toString())
            }
        }
    }

    // The lengthLimit check repeats the require above, which lets lengthLimit be passed as
    // non-null. The counter is also built only while the internal state is an ImmutableMarker, so
    // other states show the label's own supporting option.
    val characterCounterContent = if (characterCounter != null && lengthLimit != null && inputState is ImmutableMarker) {
        rememberCharacterCounter(textFieldState, lengthLimit, characterCounter)
    } else null

    // Keyed on state and lengthLimit, so a new caller state restarts this collector, which then
    // sees the current text at once.
    LaunchedEffect(state, lengthLimit) {
        snapshotFlow { textFieldState.text }.collectLatest { text ->
            val withinLimit = lengthLimit == null || text.length <= lengthLimit.maxCharacters
            if (withinLimit && inputState != state) {
                // Only writes when the value differs, so repeated text changes under an unchanged
                // state cause no extra recomposition from this effect.
                setInputState(state)
            }
        }
    }

    val obfuscation = obfuscationMode(isContentVisible.value, inputState, inputType)
    val colors = PieTextInputTokens.colors()
    val cursorBrush = colors.cursorBrush().value
    // Only Disabled turns the field off; ReadOnly keeps it enabled but not editable, as set below.
    val enabled = inputState !is ButtonState2.Disabled
    // The token text style is kept and only its color changes with the state.
    val textStyle = PieTextInputTokens.textStyle.copy(color = colors.textColor(inputState).value)

    val decorator = textFieldDecorator(
        label = label,
        characterCounter = characterCounterContent,
        size = size,
        colors = colors,
        isFocused = isStateTrue(isFocused),
        state = inputState,
        leadingContent = withoutSupportingContent(leadingContent, inputType),
        placeholder = placeholder,
        textFieldState = textFieldState,
        clearText = clearText,
        isContentVisible = isContentVisible.value,
        onVisibilityToggle = { toggleState(isContentVisible) },
        inputType = inputType,
        trailingContent = withoutSupportingContent(trailingContent, inputType),
        assistiveText = assistiveText,
    )

    val lineLimits = toLineLimits(inputType)
    // The caller's modifier comes first, so its own modifiers are applied before the focus
    // tracking and semantics are added.
    val fieldModifier = modifier
        .onFocusChanged { updateFocusState(isFocused, it) }
        .textInputSemantics(assistiveText, label, lineLimits, size, inputState, obfuscation)
    // Only a HardCharacterLimit cuts input at maxCharacters. A soft limit lets the text run past
    // it and leaves the overflow to the counter's over-limit message.
    val lengthLimitingTransformation =
        if (lengthLimit != null && lengthLimit is CharacterLimit.HardCharacterLimit) {
            InputTransformation.maxLengthLimit(maxLength = lengthLimit.maxCharacters)
        } else null

    // Supporting text inside the decoration picks up this style and a state-based color through
    // the provided local tokens.
    ProvideLocalTokens(
        textStyle = PieTextInputTokens.supportingTextTextStyle.copy(
            color = colors.supportingTextColor(inputState).value,
        ),
    ) {
        // The when has no else branch, so a new TextFieldType will not compile until it is handled
        // here and in the other type switches.
        when (inputType) {
            // Plain, multi-line and text-area types share one BasicTextField call that differs
            // only by the computed lineLimits.
            TextFieldType.PlainTextField, is TextFieldType.MultiLineTextField, is TextFieldType.TextAreaField -> {
                BasicTextField(
                    state = textFieldState,
                    modifier = fieldModifier,
                    enabled = enabled,
                    readOnly = inputState is ButtonState2.ReadOnly,
                    inputTransformation = inputTransformation.chain(lengthLimitingTransformation),
                    textStyle = textStyle,
                    keyboardOptions = keyboardOptions,
                    onKeyboardAction = onKeyboardAction,
                    lineLimits = lineLimits,
                    interactionSource = resolvedInteractionSource,
                    cursorBrush = cursorBrush,
                    outputTransformation = outputTransformation,
                    decorator = decorator,
                )
            }
            is TextFieldType.SecureTextField -> {
                BasicSecureTextField(
                    state = textFieldState,
                    modifier = fieldModifier,
                    enabled = enabled,
                    readOnly = inputState is ButtonState2.ReadOnly,
                    inputTransformation = inputTransformation.chain(lengthLimitingTransformation),
                    textStyle = textStyle,
                    keyboardOptions = keyboardOptions,
                    onKeyboardAction = onKeyboardAction,
                    interactionSource = resolvedInteractionSource,
                    cursorBrush = cursorBrush,
                    decorator = decorator,
                    textObfuscationMode = obfuscation,
                )
            }
        }
    }
}

/**
 * Forwards to the primary overload by position. The two null arguments fill the characterCounter
 * and lengthLimit slots, so the LegacyCharacterCounter argument is not used and no length limit
 * applies.
 */
@Deprecated("Replaced by the overload that takes a TextInputCharacterCounter.")
@Composable
public fun PieTextInput(
    label: ContentLabel,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    assistiveText: AssistiveTextData? = null,
    characterCounter: LegacyCharacterCounter? = null,
    clearText: TextInputClearText? = null,
    initialText: String = "",
    inputTransformation: InputTransformation? = null,
    inputType: TextFieldType = TextFieldType.PlainTextField,
    interactionSource: MutableInteractionSource? = null,
    onKeyboardAction: KeyboardActionHandler? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    leadingContent: FormAction = FormAction.None,
    outputTransformation: OutputTransformation? = null,
    placeholder: String? = null,
    size: TextInputSize = TextInputSize.Medium,
    state: ButtonState2 = ButtonState2.Enabled,
    textFieldState: TextFieldState = rememberTextFieldState(initialText),
    trailingContent: FormAction = FormAction.None,
) {
    // Positional forwarding depends on the primary overload keeping the same parameter order;
    // reordering those parameters would shift every argument here.
    PieTextInput(
        label,
        onValueChange,
        modifier,
        assistiveText,
        null,
        clearText,
        initialText,
        inputTransformation,
        inputType,
        interactionSource,
        onKeyboardAction,
        keyboardOptions,
        leadingContent,
        null,
        outputTransformation,
        placeholder,
        size,
        state,
        textFieldState,
        trailingContent,
    )
}

/**
 * Naming lengthLimit, which only the primary overload declares, binds this preview call to that
 * overload rather than the deprecated one.
 */
@Preview
@Composable
private fun PieTextInputPreview() = JetTheme {
    PieTextInput(
        label = ContentLabel.FormLabel(FormLabelData("Label")),
        onValueChange = {},
        lengthLimit = null,
    )
}

@Composable
private fun obfuscationMode(
    isContentVisible: Boolean,
    state: ButtonState2,
    inputType: TextFieldType,
): TextObfuscationMode =
    if (isContentVisible && state is ImmutableMarker) {
        TextObfuscationMode.Visible
    } else {
        (inputType as? TextFieldType.SecureTextField)?.obfuscationMode ?: TextObfuscationMode.Visible
    }

/**
 * Returns a remembered lambda rather than a value, so each invocation reads the current text
 * length. With 7 characters typed and a limit of 20, it yields CharacterCounter(7, 20, ...). Only
 * a SoftCharacterLimit supplies a real over-limit message; other limits get a fallback lambda.
 */
@Composable
private fun rememberCharacterCounter(
    textFieldState: TextFieldState,
    lengthLimit: CharacterLimit,
    characterCounter: TextInputCharacterCounter,
): () -> SupportingTextOption.CharacterCounter = remember(textFieldState, lengthLimit, characterCounter) {
    {
        SupportingTextOption.CharacterCounter(
            textFieldState.text.length,
            lengthLimit.maxCharacters,
            characterCounter.underLimitContentDescription,
            (lengthLimit as? CharacterLimit.SoftCharacterLimit)?.overLimitErrorMessage ?: { "" },
        )
    }
}

/**
 * A counter, when present, replaces the label's own supporting option. The required marking comes
 * from the label's data.
 */
@Composable
private fun Label(
    label: ContentLabel,
    characterCounter: (() -> SupportingTextOption.CharacterCounter)?,
) {
    // Invoking the counter here reads textFieldState.text, so the label recomposes as the text
    // length changes.
    PieFormLabel(
        characterCounter?.invoke()?.let { label.data.copy(trailingContent = it) } ?: label.data,
        Modifier.testTag("Pie::TextInput::Label"),
    )
}

@Composable
private fun Placeholder(
    colors: PieTextInputTokens.Colors,
    placeholder: String?,
    state: ButtonState2,
    inputType: TextFieldType,
    textFieldState: TextFieldState,
) {
    // A null, empty or whitespace-only placeholder is never shown, and the placeholder disappears
    // as soon as any text is typed.
    if (placeholder != null && !placeholder.isBlank() && textFieldState.text.isEmpty()) {
        // Mirrors the field's line limits, so a placeholder never wraps past the height the field
        // can reach.
        val maxLines = when (inputType) {
            is TextFieldType.MultiLineTextField -> inputType.maxLines
            is TextFieldType.TextAreaField -> inputType.lines
            is TextFieldType.SecureTextField, TextFieldType.PlainTextField -> 1
        }
        // The placeholder color follows the same state as the field, so a disabled field also dims
        // its placeholder.
        Text(
            text = placeholder,
            modifier = Modifier.testTag("Pie::TextInput::Placeholder"),
            color = colors.placeholderColor(state).value,
            maxLines = maxLines,
            style = PieTextInputTokens.placeholderTextStyle,
        )
    }
}

@Composable
private fun LeadingContent(
    colors: PieTextInputTokens.Colors,
    content: FormAction,
    state: ButtonState2,
) {
    // The suffix makes test tags such as "Pie::TextInput::SupportingIcon::Leading" distinct from
    // the trailing ones.
    SupportingContent(colors, content, "::Leading", state)
}

/**
 * Puts an optional built-in icon before the caller's trailing content. A secure field can only get
 * the visibility toggle, and the other types can only get the clear icon.
 */
@Composable
private fun TrailingContent(
    clearText: TextInputClearText?,
    colors: PieTextInputTokens.Colors,
    isContentVisible: Boolean,
    state: ButtonState2,
    onVisibilityToggle: () -> Unit,
    inputType: TextFieldType,
    supportingState: ButtonState2,
    content: FormAction,
    textFieldState: TextFieldState,
) {
    // True for FormAction.None, which includes every input type that withoutSupportingContent
    // reduced to None.
    val hasNoSupportingContent = content is FormAction.None
    // For a secure field the icon exists only when its type configures a visibilityToggle; a null
    // toggle means no icon.
    val iconContent: (@Composable () -> Unit)? = when (inputType) {
        is TextFieldType.SecureTextField -> inputType.visibilityToggle?.let { toggle ->
            @Composable {
                VisibilityToggleIcon(colors, toggle, onVisibilityToggle, isContentVisible, state)
            }
        }
        TextFieldType.PlainTextField, is TextFieldType.MultiLineTextField, is TextFieldType.TextAreaField -> {
            // The clear icon is only offered for non-empty text in an interactive state
            if (clearText != null && textFieldState.text.isNotEmpty() && state is ImmutableMarker) {
                @Composable {
                    ClearTextIcon(
                        colors,
                        AccessibleAction(clearText.contentDescription, {
                            // Clears the field before calling the caller's onClick, so the
                            // callback already sees empty text. If the field still has focus, the
                            // collector in PieTextInput also reports the empty string.
                            textFieldState.clearText()
                            clearText.onClick()
                        }),
                        supportingState,
                    )
                }
            } else null
        }
    }
    // The row is emitted only when there is something to show, so no spacing is reserved for an
    // empty trailing area.
    if (!hasNoSupportingContent || iconContent != null) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(PieTextInputTokens.trailingContentSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            iconContent?.invoke()
            if (!hasNoSupportingContent) {
                SupportingContent(colors, content, "::Trailing", supportingState)
            }
        }
    }
}

/**
 * Uses the action's interaction source when getRemembered returns one; otherwise a locally
 * remembered source drives the unbounded ripple.
 */
@Composable
private fun ClearTextIcon(
    colors: PieTextInputTokens.Colors,
    action: AccessibleAction,
    state: ButtonState2,
) {
    val interactionSource = action.interactionSource.getRemembered() ?: remember { MutableInteractionSource() }
    val modifier = Modifier
        .size(PieTextInputTokens.supportingIconSize)
        .clickableAction(
            action,
            indication = ripple(bounded = false, radius = PieTextInputTokens.rippleRadius),
            interactionSource = interactionSource,
        )
        .testTag("Pie::TextInput::ClearText")
    Icon(
        iconRes(R.drawable.ic_pie_functionality_close_circle).tint(colors.supportingIconColor(state).value),
        modifier,
    )
}

/**
 * Both the icon and its content description are chosen from the current visibility, so they switch
 * together with each toggle.
 */
@Composable
private fun VisibilityToggleIcon(
    colors: PieTextInputTokens.Colors,
    visibilityToggle: VisibilityToggle,
    onClick: () -> Unit,
    isContentVisible: Boolean,
    state: ButtonState2,
) {
    // Remembered locally because VisibilityToggle supplies no interaction source.
    val interactionSource = remember { MutableInteractionSource() }
    Icon(
        visibilityToggle.icon(isContentVisible).tint(colors.supportingIconColor(state).value),
        Modifier
            .size(PieTextInputTokens.supportingIconSize)
            .clickableAction(
                AccessibleAction(visibilityToggle.contentDescription(isContentVisible), onClick),
                indication = ripple(bounded = false, radius = PieTextInputTokens.rippleRadius),
                interactionSource = interactionSource,
            ),
    )
}

/**
 * Draws one FormAction. Icons are tinted by state and are clickable only when they carry an
 * action; payment-method icons keep their own colors at trailingIconSize; None draws nothing.
 */
@Composable
private fun SupportingContent(
    colors: PieTextInputTokens.Colors,
    content: FormAction,
    tagSuffix: String,
    state: ButtonState2,
) {
    when (content) {
        is FormAction.Icon -> {
            // The safe call lets an icon without an action still get a remembered interaction
            // source, although it is used only on the clickable path.
            val interactionSource = content.action?.interactionSource.getRemembered()
                ?: remember { MutableInteractionSource() }
            val modifier = Modifier.size(PieTextInputTokens.supportingIconSize)
            val action = content.action
            Icon(
                content.icon.tint(colors.supportingIconColor(state).value),
                (if (action != null) {
                    modifier.clickableAction(
                        action,
                        indication = ripple(bounded = false, radius = PieTextInputTokens.rippleRadius),
                        interactionSource = interactionSource,
                    )
                } else modifier).testTag("Pie::TextInput::SupportingIcon" + tagSuffix),
            )
        }
        is FormAction.Text -> {
            Text(
                text = content.text,
                modifier = Modifier.testTag("Pie::TextInput::SupportingText" + tagSuffix),
                color = colors.supportingTextColor(state).value,
                style = PieTextInputTokens.supportingTextTextStyle,
            )
        }
        is FormAction.CardPaymentMethod -> {
            // No tint is applied here, so the payment-method icon does not change color with the
            // field state.
            Icon(
                content.icon,
                Modifier
                    .size(PieTextInputTokens.trailingIconSize)
                    .testTag("Pie::TextInput::SupportingPaymentMethod" + tagSuffix),
            )
        }
        FormAction.None -> Unit
    }
}

/**
 * Writes a Boolean state; updateFocusState uses it to store focus changes.
 */
private fun updateBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Returns the holder that rememberSaveable keeps, seeded with the state from the first
 * composition.
 */
private fun createInputState(state: ButtonState2): MutableState<ButtonState2> {
    return mutableStateOf(state)
}

/**
 * Reads the callback at call time, so the collector uses whatever onValueChange the latest
 * composition supplied.
 */
internal fun getOnValueChangeLambda(state: State<(String) -> Unit>): (String) -> Unit {
    return state.value
}

/**
 * Reading the value inside a composable or snapshotFlow subscribes that reader to focus changes.
 */
internal fun isStateTrue(state: MutableState<Boolean>): Boolean {
    return state.value
}

/**
 * Inverts the flag in place; each call switches between shown and hidden.
 */
private fun toggleState(state: MutableState<Boolean>) {
    state.value = !state.value
}

/**
 * Copies only FocusState.isFocused, so focus inside a child counts as unfocused here.
 */
private fun updateFocusState(state: MutableState<Boolean>, it: FocusState): Unit = updateBooleanState(state, it.isFocused)
