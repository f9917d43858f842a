/*
 * Renders the compensation-method selection step as a scrolling list of labels followed by one
 * checkbox row per method, and provides a text-area input that validates its text against a
 * 200-character limit as the user types. The step flow builds its list in a fixed order from
 * DisplayCompensationMethodSelectionData fields and forwards every checkbox change to the caller's
 * onAction. The checkbox row and the text input each keep their own remembered state, seeded once,
 * so callers learn of changes only through the callbacks.
 */
package com.renvalio.helpcentre.ui.compose.valnoren

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.ButtonState2
import com.privomex.pie2.components.CharacterLimit
import com.privomex.pie2.components.ContentLabel
import com.privomex.pie2.components.PieTextInput
import com.privomex.pie2.components.TextFieldType
import com.privomex.pie2.components.TextInputCharacterCounter
import app.helpcontext.interaction.InteractionSource
import app.helpcontext.model.Action2
import app.helpcontext.model.DisplayBadItemIssueSelectionData
import app.helpcontext.model.DisplayCompensationMethodSelectionData
import app.helpcontext.model.FormInput
import app.helpcontext.model.HeaderIcon
import app.helpcontext.model.Item
import app.helpcontext.model.headerIconResource
import display.MealItemSummary
import app.helpcontext.input.ValnorenInputAttributes
import app.helpcentre.resources.R

/**
 * Validates on every edit: blank text or more than 200 characters puts the field in the error
 * state, and onTextChanged receives each new value whether or not it is valid.
 */
@Composable
private fun ItemSelectionComplexItemTextAreaInput(
    attributes: ValnorenInputAttributes<String, String>,
    defaultValue: String,
    onTextChanged: (String) -> Unit = {}
) {
    val errorMessage = stringResource(id = R.string.label_additional_context_error_empty)
    // The 200 passed as the format argument must match the 200 used in the error check, the
    // message choice and the soft character limit below, or the message will state a different
    // limit from the one enforced.
    val maxLengthMsg = stringResource(id = R.string.label_error_form_input_textarea_max_length, 200)
    // The typed text starts empty rather than at defaultValue, which is only shown as the
    // placeholder, so an untouched field reports nothing through onTextChanged.
    val (inputText, setInputText) = remember { mutableStateOf("") }
    // Starts false so no error shows before the first edit; clearing the field after typing, for
    // example deleting a single character, sets it to true.
    val (isError, setIsError) = remember { mutableStateOf(false) }
    Column(modifier = Modifier.padding(horizontal = 8.dp)) {
        PieTextInput(
            label = ContentLabel.Text("-"),
            modifier = Modifier.fillMaxWidth().defaultMinSize(minHeight = 72.dp).testTag("TAG_FORM_INPUT"),
            onValueChange = { newText: String ->
                setInputText(newText)
                setIsError(newText.isBlank() || newText.length > 200)
                onTextChanged(newText)
            },
            placeholder = defaultValue,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done
            ),
            buttonState = if (isError) {
                // Error carries the message that matches the current input while in the error state.
                ButtonState2.Error(if (inputText.length > 200) maxLengthMsg else errorMessage)
            } else {
                ButtonState2.Enabled
            },
            textFieldType = TextFieldType.TextAreaField(1),
            hintText = attributes.get("hint"),
            characterLimit = CharacterLimit.SoftCharacterLimit(200) { _: Int ->
                maxLengthMsg
            },
            charCounter = TextInputCharacterCounter { _: Int ->
                errorMessage
            },
        )
        // Adds 8dp of space below the input inside the padded column.
        Spacer(
            modifier = Modifier
                .height(8.dp)
        )
    }
}

@Composable
fun ValnorenCompensationMethodSelectionStepFlow(
    selection: DisplayCompensationMethodSelectionData,
    onAction: (Action2) -> Unit
) {
    // Items appear top to bottom as title, items header, items refund amount, the optional refund
    // amount header, refund method header, then one row per compensation method.
    LazyColumn(
        modifier = Modifier.fillMaxSize()
    ) {
        item {
            compensationHeader(selection)
        }
        item {
            compensationItemsHeader(selection)
        }
        item {
            compensationItemsRefundAmount(selection)
        }
        // The refund amount row is added only when refundAmountHeader is non-null; otherwise the
        // list goes straight from the items refund amount to the refund method header.
        selection.refundAmountHeader?.let { header ->
            item {
                compensationRefundAmount(header)
            }
        }
        item {
            compensationRefundMethodHeader(selection)
        }
        // Every row starts unchecked, and checking or unchecking both pass the row's item to the
        // same onAction.
        items(selection.compensationMethods) { row ->
            ValnorenCheckboxRow(
                item = row,
                checked = false,
                onChecked = onAction,
                onUnchecked = onAction
            )
        }
    }
}

@Composable
fun ValnorenCheckboxRow(
    item: Item,
    checked: Boolean,
    modifier: Modifier = Modifier,
    interactionSource: InteractionSource? = null,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    onChecked: (Item) -> Unit = {},
    onUnchecked: (Item) -> Unit = {}
) {
    // The remember has no key, so checked only seeds the first value; later changes to the checked
    // argument do not reset a row that is already on screen.
    var isChecked by remember { mutableStateOf(checked) }
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = verticalAlignment
    ) {
        // Weight 1f gives the text all the width the checkbox leaves over, keeping the checkbox at
        // the row's end.
        HtmlText(
            html = item.text,
            modifier = Modifier.weight(1f)
        )
        // The local state is updated before the callback, so the box toggles even when the caller
        // ignores the event.
        Checkbox(
            checked = isChecked,
            interactionSource = interactionSource,
            onCheckedChange = { value ->
                isChecked = value
                if (value) onChecked(item) else onUnchecked(item)
            }
        )
    }
}

/**
 * Only the title is drawn as a sub-heading; the other header helpers below each pass a single
 * field, or the refund amount header string, to SimpleLabelItem.
 */
@Composable
private fun compensationHeader(selection: DisplayCompensationMethodSelectionData) = SimpleSubHeadingItem(selection.title)

@Composable
private fun compensationItemsHeader(selection: DisplayCompensationMethodSelectionData) = SimpleLabelItem(selection.itemsHeader)

@Composable
private fun compensationItemsRefundAmount(selection: DisplayCompensationMethodSelectionData) = SimpleLabelItem(selection.itemsRefundAmount)

@Composable
private fun compensationRefundAmount(refundAmountHeader: String) = SimpleLabelItem(refundAmountHeader)

@Composable
private fun compensationRefundMethodHeader(selection: DisplayCompensationMethodSelectionData) = SimpleLabelItem(selection.refundMethodHeader)
