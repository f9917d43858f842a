/*
 * Renders a phone-number field on top of PieTextInput, with a phone keyboard, a phone-number
 * autofill content type and a test tag. Each value change is passed to onNumberChange and marks
 * the field as edited. After the first edit, losing focus calls onTrailingAction. The keyboard's
 * IME action calls onLeadingAction.
 */
package com.renvalio.authorization.ui.compose.component.phonenumber

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.KeyboardActionHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import resources.AuthStringIds
import com.privomex.pie2.components.ButtonState2
import com.privomex.pie2.components.CharacterLimit
import com.privomex.pie2.components.ContentLabel
import com.privomex.pie2.components.PieTextInput

@Composable
fun NumberInput(
    state: ButtonState2,
    modifier: Modifier = Modifier,
    text: String = "",
    imeAction: ImeAction = ImeAction.None,
    onLeadingAction: () -> Unit = {},
    onTrailingAction: () -> Unit = {},
    onNumberChange: (String) -> Unit = {},
) {
    // Starts false and is never reset, so losing focus before any edit does not fire
    // onTrailingAction; remember keeps the flag across recompositions.
    val userEdited = remember { mutableStateOf(false) }

    // Losing focus after the number was edited triggers the trailing action
    val focusIsInvalid =
        modifier
            .semantics(mergeDescendants = false) {
                // Marks the field as a phone number for autofill services.
                contentType = ContentType.PhoneNumber
            }.testTag("phone_number_input_field")
            .onFocusChanged(
                remember(onTrailingAction) {
                    { focusState: FocusState ->
                        if (!focusState.isFocused && userEdited.value) {
                            // Runs on every focus loss once edited, not just the first one.
                            onTrailingAction()
                        }
                    }
                },
            )

    val labelClass =
        ContentLabel.Invisible(stringResource(id = AuthStringIds.auth_hint_authenticate_phone_number))
    val cd = stringResource(id = AuthStringIds.auth_hint_authenticate_phone_number)

    // Keyed on imeAction, so the options object is rebuilt only when the requested IME action
    // changes.
    val textFieldOptions = remember(imeAction) {
        KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Phone,
            imeAction = imeAction,
        )
    }

    // Pressing the keyboard's IME action key runs onLeadingAction; remembered per callback
    // instance.
    val onClear = remember(onLeadingAction) {
        KeyboardActionHandler {
            onLeadingAction()
        }
    }

    val charLimit = CharacterLimit.HardCharacterLimit(16)
    val onNumberInputChanged = remember(onNumberChange) {
        { number: String ->
            onNumberChange(number)
            // Set after forwarding, so the first change still reaches the caller before the flag
            // flips.
            userEdited.value = true
        }
    }

    // text is passed only as initialText, so later changes to text may not replace what the user
    // typed.
    PieTextInput(
        label = labelClass,
        onValueChange = onNumberInputChanged,
        modifier = focusIsInvalid,
        initialText = text,
        onKeyboardAction = onClear,
        keyboardOptions = textFieldOptions,
        lengthLimit = charLimit,
        state = state,
    )
}
