/*
 * Shows a bottom sheet for editing one of three kinds of note, picked by noteType and prefilled
 * from the matching entry in displayCustomerDetails.notes. NotesBottomSheet maps the note type to
 * a CustomerDetailsField. It takes courier texts from string resources and order or kitchen texts
 * from the details object, and keeps the edited text in remembered state. Each edit must pass
 * isWithinMaxCharacters before it is stored; Save hides the keyboard and passes the field and the
 * stored text to onSubmit. Title draws the heading, and two previews render the kitchen variant.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter

import app.checkout.DisplayCustomerDetails
import app.checkout.action.CustomerDetailsField
import com.renvalio.checkout.api.model.types.NoteTypes as NoteType
import validation.CharacterValidator as MaxCharactersValidator
import app.linkify.TextResolver
import com.renvalio.app.R.dimen as DimenRes
import com.renvalio.app.R.integer as IntegerRes
import com.renvalio.app.R.string as StringRes
import app.theme.JetBridgeTheme
import app.theme3.JetThemeValues
import app.ui.AccessibleAction

import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.CharacterLimit
import com.privomex.pie2.components.ContentLabel
import com.privomex.pie2.components.FormLabelData
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.PieTextInput
import com.privomex.pie2.components.SupportingTextOption
import com.privomex.pie2.components.TextInputCharacterCounter
import com.privomex.pie2.components.rememberPieBottomSheetState
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.FirstLineText
import com.renvalio.checkout.customerdetails.view.composable.customerdetails.SectionTitleText
import app.preview5.CheckoutStatePreviewProvider

/**
 * The default callbacks do nothing. The length check defaults to a new MaxCharactersValidator's
 * isWithinMaxCharacters, which is called with the limit first and the candidate text second.
 */
@Composable
public fun NotesBottomSheet(
    displayCustomerDetails: DisplayCustomerDetails,
    noteType: NoteType,
    modifier: Modifier = Modifier,
    onFocus: (CustomerDetailsField) -> Unit = { _ -> },
    isRequired: Boolean = false,
    onSubmit: (CustomerDetailsField, String) -> Unit = { _, _ -> },
    onDismiss: () -> Unit = { },
    isWithinMaxCharacters: (Int, String) -> Boolean = MaxCharactersValidator()::isWithinMaxCharacters,
) {
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }
    // If no note has this type, or the matching note is null, the field starts empty; find takes
    // the first match, so only the first of any duplicate types is used.
    val initialNoteValue = displayCustomerDetails.notes.find { it.type == noteType }?.note.orEmpty()
    // remember has no keys, so the initial note is read only on first composition; later changes
    // to displayCustomerDetails do not reset the edited text.
    val fieldText = remember { mutableStateOf(TextFieldValue(initialNoteValue)) }
    // The same limit drives both the onValueChange check and the HardCharacterLimit given to the
    // input, so the two stay in step.
    val maxCharactersLanraLiaReferenced = integerResource(IntegerRes.customer_details_form_max_jet_pay_reference_length)

    // The when is an expression with no else branch, so it must cover every NoteType; for example
    // COURIER yields NOTE_COURIER, which is what both onFocus and onSubmit receive.
    val noteEnum = when (noteType) {
        NoteType.ORDER -> CustomerDetailsField.NOTE
        NoteType.COURIER -> CustomerDetailsField.NOTE_COURIER
        NoteType.KITCHEN -> CustomerDetailsField.NOTE_KITCHEN
    }

    // Only COURIER uses fixed string resources; ORDER and KITCHEN share the title, label and
    // placeholder resolved from displayCustomerDetails through TextResolver.
    val title = if(noteType == NoteType.COURIER) stringResource(StringRes.checkout_details_courier_notes) else TextResolver.asString(displayCustomerDetails.notesOrderKitchenTitle)
    val subtitle = if(noteType == NoteType.COURIER) stringResource(StringRes.customer_details_form_label_leave_note_courier_compose) else TextResolver.asString(displayCustomerDetails.notesOrderKitchenLabel)
    val hint = if(noteType == NoteType.COURIER) stringResource(StringRes.customer_details_form_hint_add_note_courier_compose) else TextResolver.asString(displayCustomerDetails.notesOrderKitchenPlaceholder)

    // Dismissing the sheet through its own state forwards to the caller's onDismiss.
    val bottomSheetState = rememberPieBottomSheetState(
        onDismiss = { onDismiss() }
    )

    // Save submits fieldText, which holds only text that passed the length check, and not the raw
    // input. Cancel only hides the keyboard and calls neither onSubmit nor onDismiss here.
    val bottomSheetFooter = BottomSheetFooter(
        mainAction = AccessibleAction(
            label = stringResource(StringRes.checkout_details_save_button),
            onClick = {
                softwareKeyboardController?.hide()
                onSubmit(
                    noteEnum,
                    fieldText.value.text
                )
            }
        ),
        secondaryAction = AccessibleAction(
            label = stringResource(StringRes.checkout_details_add_voucher_sheet_cancel_button),
            onClick = { softwareKeyboardController?.hide() }
        )
    )


    PieBottomSheetModal(
        header = BottomSheetHeader(
            controls = BottomSheetHeader.SheetControls.PullTabControls,
            title = BottomSheetHeader.SheetTitle.NoTitle
        ),
        modifier = modifier,
        footer = bottomSheetFooter,
        state = bottomSheetState,
    ) {
        item {
            Column(
                horizontalAlignment = Alignment.Start
            ) {
                Title(
                    title = title,
                    isRequired = isRequired,
                    subTitle = subtitle
                )
                PieTextInput(
                    label = ContentLabel.FormLabel(
                        FormLabelData(
                            text = stringResource(StringRes.customer_details_notes_label),
                            trailingContent = SupportingTextOption.Custom(
                                text = stringResource(StringRes.customer_details_optional_label)
                            )
                        )
                    ),
                    onValueChange = { valueString ->
                        // Input beyond the character limit is ignored
                        if (isWithinMaxCharacters(maxCharactersLanraLiaReferenced, valueString)) {
                            // A rejected change leaves the previously stored text untouched, so
                            // the value sent on Save never exceeds the limit as judged by
                            // isWithinMaxCharacters.
                            fieldText.value = TextFieldValue(valueString)
                        }
                    },
                    modifier = Modifier
                        .testTag("edit_text_notes_bottom_sheet_tag")
                        .fillMaxWidth()
                        .heightIn(max = dimensionResource(id = DimenRes.customer_details_form_restaurant_notes_height))
                        .focusRequester(focusRequester)
                        .onFocusChanged { focusState ->
                            if (focusState.isFocused) {
                                // This fires each time the input gains focus, including the
                                // automatic focus request made when the sheet first appears.
                                onFocus(noteEnum)
                            }
                        },
                    characterCounter = TextInputCharacterCounter(
                        underLimitContentDescription = { "character limit of note" }
                    ),
                    lengthLimit = CharacterLimit.HardCharacterLimit(maxCharactersLanraLiaReferenced),
                    initialText = fieldText.value.text,
                    placeholder = hint,
                )
                Spacer(modifier = Modifier.height(JetThemeValues.spacings.medium))
                // Focus the note field as soon as the sheet is shown
                LaunchedEffect(Unit) {
                    // LaunchedEffect(Unit) runs once when this item enters composition. Effects
                    // run after composition, so the focusRequester modifier above is already
                    // attached when focus is requested.
                    focusRequester.requestFocus()
                }
            }
        }
    }
}

/**
 * Stacks the section title, marked as required when isRequired is set, above the subtitle, with
 * small and then medium bottom padding.
 */
@Composable
private fun Title(
    title: String,
    isRequired: Boolean,
    subTitle: String
) {
    Column(horizontalAlignment = Alignment.Start) {
        SectionTitleText(title, Modifier.padding(bottom = JetThemeValues.spacings.small), isRequired)
        FirstLineText(
            firstLineText = subTitle,
            modifier = Modifier.padding(bottom = JetThemeValues.spacings.medium),
        )
    }
}

/**
 * Uses the KITCHEN type with the default no-op callbacks, so Save, focus and dismiss have no
 * effect in the preview.
 */
@Preview(name = "Restaurant Notes", showBackground = true)
@Composable
private fun NotesPreview(
    @PreviewParameter(CheckoutStatePreviewProvider::class) displayCustomerDetails: DisplayCustomerDetails
) = JetBridgeTheme {
    NotesBottomSheet(
        displayCustomerDetails = displayCustomerDetails,
        noteType = NoteType.KITCHEN
    )
}

/**
 * Passes the same arguments as the preview above, so both render the same kitchen sheet from the
 * provider's details.
 */
@Preview(name = "Restaurant Notes Editable", showBackground = true)
@Composable
private fun NotesEditablePreview(
    @PreviewParameter(CheckoutStatePreviewProvider::class) displayCustomerDetails: DisplayCustomerDetails
) = JetBridgeTheme {
    NotesBottomSheet(
        displayCustomerDetails = displayCustomerDetails,
        noteType = NoteType.KITCHEN
    )
}
