/*
 * Shows an editor for a note: a subtitle, a text area capped at 160 characters, explanatory text,
 * a customer-service link and a pair of action buttons whose behaviour depends on data.status.
 * NotesScreenContent holds the typed text in its own saveable state and builds the callbacks.
 * NotesButtons turns those callbacks into a main and a secondary button, and NotesButtonsWithAlert
 * sends the secondary press through a confirmation dialog first. Every confirming action reports
 * the trimmed text through onNoteChanged and only then calls onDismiss.
 */
package app.notes.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.notes.NoteStatus
import app.notes.NotesUiModel
import app.linkify.asString
import app.resources4.StringResources2
import app.theme3.JetThemeValues
import app.ui.AccessibleAction
import app.ui.toStyledString
import com.privomex.pie2.components.ButtonVariant2
import com.privomex.pie2.components.CharacterLimit
import com.privomex.pie2.components.ContentLabel
import com.privomex.pie2.components.DialogActions
import com.privomex.pie2.components.DialogTitle
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieDialog
import com.privomex.pie2.components.PieTextInput
import com.privomex.pie2.components.TextFieldType
import com.privomex.pie2.components.TextInputCharacterCounter
import evvarix.EvvaRix
import evvarix.EvvaRixData

/**
 * Builds the positive and negative button data and hands both to EvvaRix as main and secondary
 * buttons, arranged from the start and top with medium spacing. The negative button's variant
 * comes from data.negativeTextColor rather than a fixed value.
 */
@Composable
fun NotesButtons(
    data: NotesUiModel,
    positiveDisabled: Boolean,
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both branches share the label and the Primary variant. Only the click handler and the toggle
    // state differ, so enablement is decided entirely by the caller through positiveDisabled.
    val positiveButton =
        if (positiveDisabled) {
            // A disabled positive button keeps a no-op click handler.
            EvvaRixData.ButtonData(
                action =
                    AccessibleAction(
                        label = data.positiveText.asString(),
                        onClick = {},
                    ),
                variant = ButtonVariant2.Primary,
                state = LoadableToggleState.Disabled,
            )
        } else {
            EvvaRixData.ButtonData(
                action =
                    AccessibleAction(
                        label = data.positiveText.asString(),
                        onClick = { onPositiveClick() },
                    ),
                variant = ButtonVariant2.Primary,
                state = LoadableToggleState.Enabled,
            )
        }
    val negativeButton =
        EvvaRixData.ButtonData(
            action =
                AccessibleAction(
                    label = data.negativeText.asString(),
                    onClick = { onNegativeClick() },
                ),
            variant = data.negativeTextColor,
        )
    EvvaRix(
        layoutData =
            EvvaRixData(
                mainButton = positiveButton,
                secondaryButton = negativeButton,
                horizontalArrangement = EvvaRixData.HorizontalArrangement.Start(JetThemeValues.spacings.medium),
                verticalArrangement = EvvaRixData.VerticalArrangement.Top(JetThemeValues.spacings.medium),
            ),
        modifier = modifier.fillMaxWidth(),
    )
}

@Composable
fun NotesButtonsWithAlert(
    data: NotesUiModel,
    onPositiveClick: () -> Unit,
    onNegativeClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Held in rememberSaveable, so a dialog that is open stays open after the activity is
    // recreated.
    var showAlert = rememberSaveable { mutableStateOf(false) }
    if (showAlert.value) {
        // On dismiss request:
        val onDismissRequest = { showAlert.value = false }
        // The remove action hides the dialog before forwarding to onNegativeClick. Cancel, back
        // press and a tap outside only hide it, so the caller's negative action runs solely on
        // explicit confirmation.
        PieDialog(
            actions =
                DialogActions(
                    mainAction =
                        AccessibleAction(
                            label = stringResource(StringResources2.basket_add_note_alert_remove_button),
                            onClick = {
                                showAlert.value = false
                                onNegativeClick()
                            },
                        ),
                    secondaryAction =
                        AccessibleAction(
                            label = stringResource(StringResources2.basket_add_note_alert_cancel_button),
                            onClick = { showAlert.value = false },
                        ),
                    style = DialogActions.DialogActionsLayout.SideBySide,
                ),
            title = DialogTitle.Default(stringResource(StringResources2.basket_add_note_alert_title)),
            modifier = Modifier.testTag("BASKET_NOTE_REMOVE_ALERT"),
            message =
                stringResource(StringResources2.basket_add_note_alert_subtitle).toStyledString(),
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            onDismiss = onDismissRequest,
        )
    }
    // The positive button is never disabled here. A negative press only opens the dialog and does
    // not call onNegativeClick directly.
    NotesButtons(
        data = data,
        positiveDisabled = false,
        onPositiveClick = onPositiveClick,
        onNegativeClick = { showAlert.value = true },
    )
}

@Composable
fun NotesScreenContent(
    data: NotesUiModel,
    onNoteChanged: (newNoteValue: String) -> Unit,
    onDismiss: () -> Unit,
    onCustomerServiceClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Seeded once from data.note. Because rememberSaveable has no key, a later data.note value
    // does not replace what the user has typed, and the text survives recreation.
    val noteContents = rememberSaveable { mutableStateOf(data.note) }
    // Uses plain remember, unlike noteContents, so it starts true again after recreation. Only the
    // PERMANENT_ADD branch reads or writes it.
    val first = remember { mutableStateOf(true) }
    Column(
        modifier = modifier.padding(bottom = JetThemeValues.spacings.medium),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = data.subtitle.asString(),
            modifier = Modifier.padding(bottom = JetThemeValues.spacings.small),
            color = JetThemeValues.colors.contentDefault,
            style = JetThemeValues.typography.body,
        )
        val limitErrorMessage =
            stringResource(
                StringResources2.group_ordering_share_my_balance_reference_over_limit_error_message,
                160,
            )
        val underLimitErrorMessage =
            stringResource(
                StringResources2.group_ordering_share_my_balance_reference_under_limit_error_message,
                1,
            )
        // The input receives only the initial text, so noteContents is the single copy that the
        // buttons read. The character counter returns the same fixed under-limit message for every
        // count.
        PieTextInput(
            initialText = noteContents.value,
            label = ContentLabel.Invisible(contentDescription = data.title.asString()),
            placeholder = data.notePlaceholder.asString(),
            lengthLimit = CharacterLimit.HardCharacterLimit(160),
            characterCounter =
                TextInputCharacterCounter(
                    underLimitContentDescription = { count: Int ->
                        underLimitErrorMessage
                    },
                ),
            inputType = TextFieldType.TextAreaField(lines = 4),
            modifier = Modifier.height(144.dp).testTag("BASKET_NOTE_TEXT_INPUT"),
            onValueChange = { text: String ->
                if (text.length <= 160) {
                    // Reached only for lengths up to 160, matching the hard limit. A 161-character
                    // value leaves the stored note unchanged.
                    noteContents.value = text
                }
            },
        )
        Text(
            text = stringResource(StringResources2.basket_add_note_screen_body),
            modifier = Modifier.padding(top = JetThemeValues.spacings.large),
            color = JetThemeValues.colors.contentDefault,
            style = JetThemeValues.typography.body,
        )
        // A tap passes data.basketProductId to the caller. No navigation happens in this function.
        Text(
            text = stringResource(StringResources2.basket_add_note_screen_customer_service),
            modifier =
                Modifier
                    .padding(bottom = JetThemeValues.spacings.medium)
                    .clickable(
                        onClick = {
                            onCustomerServiceClick(data.basketProductId)
                        },
                    ),
            color = JetThemeValues.colors.contentDefault,
            textDecoration = TextDecoration.Underline,
            style = JetThemeValues.typography.body,
        )
        when (data.status) {
            // The positive button starts disabled while the note is empty. Once any text appears,
            // first flips to false for good, so clearing the field afterwards keeps the button
            // enabled. Example: type "a", delete it and press save, and onNoteChanged receives "".
            NoteStatus.PERMANENT_ADD -> {
                NotesButtons(
                    data = data,
                    positiveDisabled = first.value && noteContents.value.isEmpty(),
                    onPositiveClick = {
                        onNoteChanged(noteContents.value.trim())
                        onDismiss()
                    },
                    onNegativeClick = onDismiss,
                )
                // The flag is set after the buttons are built, so enablement in this pass already
                // comes from the non-empty text. Setting it again while it is already false
                // changes nothing.
                if (noteContents.value.isNotEmpty()) {
                    first.value = false
                }
            }
            // The button is disabled only on an empty string. Whitespace-only text such as "  "
            // therefore enables saving, and it reaches onNoteChanged trimmed to "".
            NoteStatus.ADD -> {
                NotesButtons(
                    data = data,
                    positiveDisabled = noteContents.value.isEmpty(),
                    onPositiveClick = {
                        onNoteChanged(noteContents.value.trim())
                        onDismiss()
                    },
                    onNegativeClick = onDismiss,
                )
            }
            // Saving works as in the add branches. Removal first asks for confirmation, then
            // clears the note by reporting "" before dismissing.
            NoteStatus.EDIT -> {
                NotesButtonsWithAlert(
                    data = data,
                    onPositiveClick = {
                        onNoteChanged(noteContents.value.trim())
                        onDismiss()
                    },
                    onNegativeClick = {
                        onNoteChanged("")
                        onDismiss()
                    },
                )
            }
        }
    }
}
