package com.privomex.pie.components

import android.os.Parcelable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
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
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.TextObfuscationMode
import androidx.compose.foundation.text.input.maxLength
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import com.privomex.pie.utils.Action
import com.privomex.pie.utils.ImmutableMarkerOne as Interactive
import com.privomex.pie.utils.clickableSemantics
import com.privomex.pie.utils.emptyString
import com.privomex.pie2.components.VisibilityToggle as VisibilityToggleIcons
import icons.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.parcelize.Parcelize
import semantics.textInputSemantics
import theme.JetTheme

/**
 * Draws a close-circle icon tinted with the supporting icon colour, with a touch box of
 * minimumWidth and an unbounded ripple whose radius is the icon size. The action is wired through
 * clickableSemantics.
 */
@Composable
private fun ClearTextIcon(
    colors: PieTextInputTokens.Colors,
    action: Action,
) {
    val indication = ripple(
        bounded = false,
        radius = PieTextInputTokens.iconSize,
        color = colors.supportingIconColor().value,
    )
    // Remembered so the same interaction source, and with it any running ripple, survives
    // recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    val modifier = Modifier
        .size(PieTextInputTokens.minimumWidth)
        .clickableSemantics(action, indication = indication, interactionSource = interactionSource)
        .testTag("Pie::TextInput::ClearText")
    Icon(
        Icon.Resource(R.drawable.ic_pie_functionality_close_circle).tint(
            colors.supportingIconColor().value,
        ),
        modifier,
    )
}

@Composable
private fun Label(
    label: TextInput.Text,
    placeholderContent: (() -> CharacterCounter.Counter)?,
) {
    // When a counter builder is given, its result replaces the label's own trailingContent, so the
    // counter wins over anything set on TextInput.Text.
    PieFormLabel(
        label.text,
        Modifier.testTag("Pie::TextInput::Label"),
        label.optional,
        placeholderContent?.invoke() ?: label.trailingContent,
    )
}


@Composable
private fun LeadingContent(colors: PieTextInputTokens.Colors, leadingContent: TrailingContent) {
    // The "::Leading" suffix keeps test tags for leading content apart from the trailing ones,
    // which use "::Trailing".
    SupportingContent(colors, leadingContent, suffix = "::Leading")
}

@Composable
public fun PieTextInput(
    label: TextInput,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    accessibility: PieEmptyMarker? = null,
    characterLimit: TextInputCharacterLimit? = null,
    emptyMarker: PieEmptyMarker? = null,
    initialText: String = String.emptyString(),
    content: InputContent = InputContent.TextContent,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onKeyboardAction: KeyboardActionHandler? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    leadingContent: TrailingContent = TrailingContent.None,
    placeholder: String? = null,
    size: ComponentSize = ComponentSize.Medium,
    controlState: ControlState = ControlState.Enabled,
    trailingContent: TrailingContent = TrailingContent.None,
) {
    // rememberTextFieldState has no key, so initialText is read only when the state is first
    // created; a later initialText does not replace what the user typed.
    val state = rememberTextFieldState(initialText)
    val focused by interactionSource.collectIsFocusedAsState()
    // Keyed on controlState, so a new value from the caller re-creates the holder with that value.
    // The setter lets the limit check below override it with an error.
    val (currentControlState, setControlState) = rememberSaveable(controlState) { mutableStateOf(controlState) }
    // Plain remember, so the password-visibility toggle starts hidden again if the composable
    // leaves and re-enters composition.
    var showPassword: Boolean by remember { mutableStateOf(false) }
    // rememberUpdatedState lets the long-running effect below always call the latest callback
    // without restarting.
    val currentOnValueChange by rememberUpdatedState(onValueChange)

    // Keyed on Unit, so the collector starts once and lives as long as the composable.
    // snapshotFlow emits the current text first and then each change.
    LaunchedEffect(Unit) {
        snapshotFlow { state.text }.collectLatest {
            // Reading the delegated focused property here gets its current value. Text set while
            // the field is unfocused, including the first emission of initialText, is therefore
            // not reported.
            if (focused) {
                currentOnValueChange(it.toString())
            }
        }
    }

    // With a character limit, a counter is shown and the state turns into an error while the text is too long.
    val placeholderContent: (() -> CharacterCounter.Counter)?
    if (characterLimit != null && currentControlState is Interactive) {
        // Remembered per characterLimit, but the lambda reads state.text.length each time it is
        // called, so the counter shows the live length whenever Label recomposes.
        placeholderContent =
            remember(characterLimit) {
                {
                    CharacterCounter.Counter(
                        state.text.length,
                        characterLimit.maxCharactersLimit,
                        characterLimit.underLimitContentDescription,
                        characterLimit.overLimitErrorMessage,
                    )
                }
            }
        // Restarts when the caller's controlState or the limit changes. Example: with a
        // maxCharactersLimit of 10, 11 characters give Error(formatOverLimitError(11)). Going back
        // to 10 characters restores the caller's state, because a length equal to the limit is not
        // an error.
        LaunchedEffect(controlState, characterLimit) {
            snapshotFlow { state.text }.collectLatest {
                if (it.length > characterLimit.maxCharactersLimit) {
                    setControlState(ControlState.Error(characterLimit.formatOverLimitError(it.length)))
                } else {
                    setControlState(controlState)
                }
            }
        }
    } else {
        // With no limit, or a state that is not Interactive, the held state is reset to the
        // caller's value on each composition.
        setControlState(controlState)
        placeholderContent = null
    }

    // Text is revealed only when the toggle is on and the current state is Interactive. The mode
    // changes what is drawn only in the secure branch; in the plain branch it is passed only to
    // the semantics.
    val textObfuscationMode =
        if (showPassword && currentControlState is Interactive) TextObfuscationMode.Visible else TextObfuscationMode.Hidden
    val colors = PieTextInputTokens.colors(currentControlState)
    val cursorBrush = colors.cursorBrush().value
    // Only Disabled turns the field off; ReadOnly stays enabled and is handled by the readOnly
    // flag below.
    val enabled = currentControlState !is ControlState.Disabled
    val textStyle = PieTextInputTokens.textStyle.copy(
        color = colors.textColor().value,
    )
    val decorator = textFieldDecorator(
        label = label,
        placeholderContent = placeholderContent,
        size = size,
        colors = colors,
        focused = focused,
        controlState = currentControlState,
        leadingContent = leadingContent,
        placeholder = placeholder,
        state = state,
        emptyMarker = emptyMarker,
        passwordVisible = showPassword,
        onToggleVisibility = { showPassword = !showPassword },
        content = content,
        trailingContent = trailingContent,
        accessibility = accessibility,
    )
    val inputModifier = modifier.textInputSemantics(
        accessibility,
        label,
        size,
        currentControlState,
        textObfuscationMode.value,
    )
    // For a hard limit, maxLength rejects edits that would make the text longer than the limit, so
    // typing cannot reach the over-limit error. A soft limit lets the text grow, and the effect
    // above marks it as an error.
    val inputTransformation =
        if (characterLimit != null && characterLimit.isHardLimit) {
            InputTransformation.maxLength(characterLimit.maxCharactersLimit)
        } else {
            null
        }
    if (content is InputContent.TextContent) {
        BasicTextField(
            state = state,
            modifier = inputModifier,
            enabled = enabled,
            readOnly = currentControlState is ControlState.ReadOnly,
            inputTransformation = inputTransformation,
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            onKeyboardAction = onKeyboardAction,
            lineLimits = TextFieldLineLimits.SingleLine,
            interactionSource = interactionSource,
            cursorBrush = cursorBrush,
            decorator = decorator,
        )
    } else if (content is InputContent.IconContent) {
        BasicSecureTextField(
            state = state,
            modifier = inputModifier,
            enabled = enabled,
            readOnly = currentControlState is ControlState.ReadOnly,
            inputTransformation = inputTransformation,
            textStyle = textStyle,
            interactionSource = interactionSource,
            cursorBrush = cursorBrush,
            decorator = decorator,
            textObfuscationMode = textObfuscationMode,
        )
    }
}

@Composable
private fun Placeholder(
    colors: PieTextInputTokens.Colors,
    placeholder: String?,
    state: TextFieldState,
) {
    // Example: with the placeholder "Name" and an empty field, the text is drawn. After one typed
    // character, or with a null or blank placeholder, nothing is emitted.
    if (placeholder.isNullOrBlank() || state.text.isNotEmpty()) {
        return
    }
    Text(
        text = placeholder,
        modifier = Modifier.testTag("Pie::TextInput::Placeholder"),
        color = colors.placeholderColor().value,
        maxLines = 1,
        style = PieTextInputTokens.placeholderTextStyle,
    )
}

@Composable
private fun SupportingContent(
    colors: PieTextInputTokens.Colors,
    supportingContent: TrailingContent,
    suffix: String,
) {
    // Renders one supporting slot per variant. An icon is clickable only when it carries an
    // action. A text uses the supporting text colour. A card payment method is drawn untinted at
    // indicatorSize. None and any other variant draw nothing. The suffix is appended to each test
    // tag.
    when (supportingContent) {
        is TrailingContent.Icon -> {
            val indication = ripple(
                bounded = false,
                radius = PieTextInputTokens.iconSize,
                color = colors.supportingIconColor().value,
            )
            val interactionSource = remember { MutableInteractionSource() }
            val sizeModifier = Modifier.size(PieTextInputTokens.minimumWidth)
            val action = supportingContent.action
            // Both branches keep the minimumWidth touch box, so an icon takes the same space with
            // or without an action.
            val modifier =
                (
                    if (action != null) {
                        sizeModifier.clickableSemantics(
                            action,
                            indication = indication,
                            interactionSource = interactionSource,
                        )
                    } else {
                        sizeModifier
                    }
                ).testTag("Pie::TextInput::SupportingIcon$suffix")
            Icon(
                supportingContent.icon.tint(colors.supportingIconColor().value),
                modifier,
            )
        }

        is TrailingContent.Text -> {
            Text(
                text = supportingContent.text,
                modifier = Modifier.testTag("Pie::TextInput::SupportingText$suffix"),
                color = colors.supportingTextColor().value,
                style = PieTextInputTokens.supportingTextTextStyle,
            )
        }

        is TrailingContent.None -> Unit
        is TrailingContent.CardPaymentMethod ->
            Icon(
                supportingContent.icon,
                Modifier
                    .size(PieTextInputTokens.indicatorSize)
                    .testTag("Pie::TextInput::SupportingPaymentMethod$suffix"),
            )

        else -> {}
    }
}

@Composable
private fun TrailingContent(
    emptyMarker: PieEmptyMarker?,
    colors: PieTextInputTokens.Colors,
    passwordVisible: Boolean,
    controlState: ControlState,
    onToggleVisibility: () -> Unit,
    content: InputContent,
    trailingContent: TrailingContent,
    state: TextFieldState,
) {
    val isTrailingContentNone = trailingContent is TrailingContent.None
    val showVisibilityToggle =
        when (content) {
            // The value is not read below.
            is InputContent.IconContent -> true
            is InputContent.TextContent -> false
        }

    // Draws the caller's trailing content in a row spaced by trailingContentSpacing, and nothing
    // at all when it is None.
    if (!isTrailingContentNone) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(PieTextInputTokens.trailingContentSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (!isTrailingContentNone) {
                SupportingContent(colors, trailingContent, suffix = "::Trailing")
            }
        }
    }
}

@Composable
private fun VisibilityToggleIcon(
    colors: PieTextInputTokens.Colors,
    toggleIcons: VisibilityToggleIcons,
    onClick: () -> Unit,
    passwordVisible: Boolean,
) {
    val indication = ripple(
        bounded = false,
        radius = PieTextInputTokens.iconSize,
        color = colors.supportingIconColor().value,
    )
    val interactionSource = remember { MutableInteractionSource() }
    throw NullPointerException()
}

@Preview
@Composable
private fun PieTextInputPreview() {
    // Renders a labelled input with a placeholder inside JetTheme; typed text is discarded.
    JetTheme {
        PieTextInput(
            label = TextInput.Text(text = "Label"),
            onValueChange = {},
            placeholder = "Placeholder",
        )
    }
}

@Composable
private fun textFieldDecorator(
    label: TextInput,
    placeholderContent: (() -> CharacterCounter.Counter)?,
    size: ComponentSize,
    colors: PieTextInputTokens.Colors,
    focused: Boolean,
    controlState: ControlState,
    leadingContent: TrailingContent,
    placeholder: String?,
    state: TextFieldState,
    emptyMarker: PieEmptyMarker?,
    passwordVisible: Boolean,
    onToggleVisibility: () -> Unit,
    content: InputContent,
    trailingContent: TrailingContent,
    accessibility: PieEmptyMarker?,
): TextFieldDecorator = TextFieldDecorator { innerTextField ->
    Column(
        modifier = Modifier,
        horizontalAlignment = Alignment.Start,
    ) {
        // Only TextInput.Text draws a label above the field. Its counter comes from
        // placeholderContent when a character limit is active.
        if (label is TextInput.Text) {
            Label(label, placeholderContent)
        }
        // The container's minimum height and padding scale with size. Its border width depends on
        // the control state and focus, and its border colour depends on focus. Background and
        // border share one shape.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = PieTextInputTokens.heightScaled(size))
                .background(
                    color = colors.containerColor().value,
                    shape = PieTextInputTokens.shape,
                )
                .border(
                    PieTextInputTokens.borderWidth(controlState, focused),
                    colors.borderColor(focused).value,
                    PieTextInputTokens.shape,
                )
                .padding(PieTextInputTokens.containerPaddingValues(size)),
            horizontalArrangement = Arrangement.spacedBy(PieTextInputTokens.contentSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            LeadingContent(colors, leadingContent)
            // weight(1f) gives the field whatever width is left after the leading and trailing
            // content.
            Box(
                modifier =
                    Modifier
                        .weight(1f),
                contentAlignment = Alignment.CenterStart,
            ) {
                innerTextField()
                // Drawn after innerTextField in the same Box, so the placeholder stacks on top at
                // the start edge while the field is empty.
                Placeholder(colors, placeholder, state)
            }
            TrailingContent(
                emptyMarker = emptyMarker,
                colors,
                passwordVisible,
                controlState,
                onToggleVisibility = onToggleVisibility,
                content,
                trailingContent,
                state = state,
            )
        }

        // Shown only for an error carrying a message, such as the over-limit error from a soft
        // limit. The polite live region lets screen readers announce it without interrupting
        // current speech.
        if (controlState is ControlState.Error && controlState.message != null) {
            PieAssistiveText(
                controlState.message,
                Modifier.semantics { liveRegion = LiveRegionMode.Polite }.testTag("Pie::TextInput::Error"),
                TextVariant.Error,
            )
        }
    }
}

/**
 * Sealed class for the input types that make up the contents of text
 * input components.
 */
@Immutable
public sealed class TextInput(
    // Text given at construction, stored alongside the abstract [text].
    private val inputText: String,
) : Parcelable {

    /**
     * Subclasses supply the visible label. Text passes the same string both to this override and
     * to the inputText constructor argument.
     */
    public abstract val text: String

    /**
     * Standard type of text display, with an optional text and trailing content.
     */
    @Immutable
    @Parcelize
    public data class Text(
        override val text: String,
        val optional: String? = null,
        val trailingContent: CharacterCounter = CharacterCounter.Empty,
    ) : TextInput(text) {
        init {
            // Runs in the constructor, so TextInput.Text("  ") fails at creation rather than at
            // draw time.
            requireAccessibleName("text")
        }
    }

    /**
     * Checks that [text] is not blank and throws an IllegalArgumentException if it is,
     * as the text input must be accessible by screen readers.
     */
    protected fun requireAccessibleName(name: String) {
        // The message names the field passed in. Example: requireAccessibleName("text") gives "The
        // text cannot be blank or empty…".
        require(text.isNotBlank()) {
            "The $name cannot be blank or empty. The Text Input must be accessible by Screen Readers!"
        }
    }
}
