/*
 * Shows a chip that, when tapped, turns into a text field for typing a new quick chip label. A
 * submitted entry is trimmed, passed to the caller's callback, appended to the caller's chip list,
 * and cleared from the input. The caller owns the typed text and the chip list. Whether the field
 * is shown, and whether the error is shown, are state kept inside the composable. There are three
 * ways to submit: tapping the chip, the keyboard's Done action and the trailing button. A blank
 * entry only sets the error, and the next edit clears it.
 */
package com.privomex.assistant.sdk.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.ElevatedAssistChip
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp

import app.theme3.JetThemeValues
import app.theme3.JetTheme

import app.assistant4.AssistantStrings as AssistantStringsRes

import drawables.PieIconIds as PieIconIdsRes

/**
 * chipValue holds the draft text and chips is the visible list. Both are written here, so the
 * caller sees the new chip and the cleared draft without any extra wiring.
 */
@Composable
internal fun UserNewChipField(chipValue: MutableState<String>, chips: SnapshotStateList<String>, onSaveUserQuickChip: (String) -> Unit) {
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    // Switches the chip's label between static text and the editable field. The code here only
    // ever sets it to true.
    val showTextField = remember { mutableStateOf(false) }
    var error by remember { mutableStateOf(false) }
    // Keyed on every captured value, so the lambda is rebuilt if the caller passes a different
    // state, list, callback or keyboard controller. Without the keys it would keep writing to the
    // old ones.
    val onChipClickButtonAction = remember(chipValue, onSaveUserQuickChip, chips, softwareKeyboardController) {
        {
            // Trimming happens before both the blank check and the save, so "  Hi " is stored as
            // "Hi".
            val text = chipValue.value.trim()
            // Input of only spaces, such as "   ", trims to "" and is blank. It sets the error and
            // nothing is saved or added.
            if (text.isBlank()) {
                error = true
            } else {
                // The callback runs before the local list is updated, and no duplicate check is
                // made, so the same text can be added more than once.
                onSaveUserQuickChip(text)
                chips.add(text)
                // The draft is reset for the next entry. The field itself stays open.
                chipValue.value = ""
                // The controller can be null when no software keyboard is available, so the call
                // is skipped in that case.
                softwareKeyboardController?.hide()
            }
        }
    }
    ElevatedAssistChip(
        onClick = {
            if (!showTextField.value) {
                showTextField.value = true
            } else if (chipValue.value.isNotBlank()) {
                onChipClickButtonAction()
            }
        },
        label = {
            if (showTextField.value) {
                Column(horizontalAlignment = Alignment.Start) {
                    // Done and the trailing button both call the same submit lambda, so they share
                    // its trimming, blank check and clearing.
                    TextField(
                        value = chipValue.value,
                        onValueChange = {
                            // Input longer than 60 characters is ignored
                            if (it.length <= 60) {
                                // Only accepted edits reach chipValue. The error reset below runs
                                // even when an edit is rejected, so any keystroke hides the
                                // message.
                                chipValue.value = it
                            }
                            error = false
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .background(JetThemeValues.colors.inputBackground, RoundedCornerShape(24.dp)),
                        isError = error,
                        keyboardOptions = KeyboardOptions.Default.copy(autoCorrectEnabled = false, keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(
                            onDone = {
                                onChipClickButtonAction()
                            }
                        ),
                        visualTransformation = VisualTransformation.None,
                        textStyle = JetThemeValues.typography.inputText,
                        placeholder = {
                            Text(text = stringResource(AssistantStringsRes.assistant_chat_add_quick_chip))
                        },
                        trailingIcon = {
                            FilledIconButton(
                                onClick = {
                                    onChipClickButtonAction()
                                },
                                colors = IconButtonDefaults.filledIconButtonColors(
                                    contentColor = JetThemeValues.colors.icon,
                                    containerColor = JetThemeValues.colors.buttonContainer,
                                    disabledContentColor = JetThemeValues.colors.disabledContent,
                                    disabledContainerColor = JetThemeValues.colors.buttonContainer
                                )
                            ) {
                                Icon(
                                    painter = painterResource(PieIconIdsRes.ic_term_normal),
                                    contentDescription = "check",
                                    tint = JetThemeValues.colors.primaryText
                                )
                            }
                        },
                        colors = TextFieldDefaults.colors(
                            focusedTextColor = JetThemeValues.colors.primaryText,
                            unfocusedTextColor = JetThemeValues.colors.primaryText,
                            focusedIndicatorColor = Color.Transparent,
                            disabledIndicatorColor = Color.Transparent,
                            errorIndicatorColor = Color.Transparent,
                            unfocusedIndicatorColor = Color.Transparent
                        ),
                        shape = RoundedCornerShape(24.dp)
                    )
                    // The message appears under the field only while the last submit attempt was
                    // blank and no edit has happened since.
                    if (error) {
                        Text(
                            text = stringResource(AssistantStringsRes.assistant_chat_add_quick_chip_error),
                            color = JetThemeValues.colors.errorText,
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }
            } else {
                // Shown while collapsed, with the same string that later serves as the field's
                // placeholder.
                Text(
                    text = stringResource(AssistantStringsRes.assistant_chat_add_quick_chip),
                    color = JetThemeValues.colors.primaryText,
                    style = JetThemeValues.typography.chipLabel
                )
            }
        },
        leadingIcon = {
            if (!showTextField.value) {
                // The plus icon appears only while collapsed, leaving the label slot to the text
                // field once it opens.
                Icon(
                    imageVector = ImageVector.vectorResource(PieIconIdsRes.ic_pie_functionality_plus),
                    contentDescription = stringResource(AssistantStringsRes.assistant_chat_add_quick_chip),
                    Modifier.size(24.dp),
                    tint = JetThemeValues.colors.icon
                )
            }
        },
        modifier = Modifier
            .padding(end = 4.dp)
            .defaultMinSize(minWidth = 32.dp),
        shape = JetThemeValues.shapes.chip,
        colors = AssistChipDefaults.assistChipColors(containerColor = JetThemeValues.colors.chipContainer, labelColor = JetThemeValues.colors.primaryText),
        border = AssistChipDefaults.assistChipBorder(true, borderColor = JetThemeValues.colors.chipBorder)
    )
}

/**
 * Supplies remembered state and a no-op callback. The preview starts collapsed because the field's
 * visibility is local to UserNewChipField, and the chip list is seeded with a single empty string.
 */
@Composable
private fun UserNewChipFieldPreview() {
    JetTheme {
        UserNewChipField(chipValue = remember { mutableStateOf("") }, chips = remember { mutableStateListOf("") }, onSaveUserQuickChip = {})
    }
}
