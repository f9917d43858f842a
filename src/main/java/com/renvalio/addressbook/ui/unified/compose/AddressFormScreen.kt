/*
 * Builds a scrollable address edit form in Compose from an already-loaded form state, and sends
 * every user action back through callbacks instead of holding form data itself. AddressFormScreen
 * lays out one AddressTextField per address part in a fixed order. The per-field requirement in
 * the views configuration decides whether each field is hidden, required or optional, and errors
 * come from the state's validation map. Typed text goes out through onFormFieldChanged, and each
 * field copies any value that comes back in a new state into its own text state. The postcode
 * help, address name choice, save, saved-addresses and delete buttons, and the delete confirmation
 * dialog appear only when their state flags and requirements allow.
 */
package com.renvalio.addressbook.ui.unified.compose

import address2.FieldRequirement
import address2.FieldRequirement.GONE
import address2.FieldRequirement.OPTIONAL
import address2.FieldRequirement.REQUIRED
import address3.AddressField
import address3.AddressType
import app.address3.StringResourceIds
import app.theme3.JetThemeValues
import app.ui.AccessibleAction
import app.ui.customLinkListener
import app.ui.StyledString
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import com.privomex.pie2.components.ButtonState2 as ButtonState
import com.privomex.pie2.components.ButtonVariant2 as ButtonVariant
import com.privomex.pie2.components.ContentLabel
import com.privomex.pie2.components.DialogActions
import com.privomex.pie2.components.FormLabelData
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieDialog
import com.privomex.pie2.components.PieRadioButton
import com.privomex.pie2.components.PieTextInput
import com.privomex.pie2.components.RadioLabel
import com.renvalio.addressbook.ui.unified.AddressFormState

/**
 * Keeps no form data of its own, only scroll position and per-field text states. Every section's
 * visibility is recomputed from the state on each recomposition, so a change in requirements or
 * flags shows or hides parts as soon as a new state arrives.
 */
@Composable
fun AddressFormScreen(
    state: AddressFormState.Success,
    onFormFieldChanged: (AddressField, String) -> Unit,
    onAddressNameTypeChanged: (AddressType) -> Unit,
    onSaveClicked: () -> Unit,
    onDeleteClicked: (isNewAddress: Boolean) -> Unit,
    onConfirmDelete: (addressId: Long?) -> Unit,
    onDismissDeleteDialog: (isNewAddress: Boolean) -> Unit,
    onLinkHelperClicked: () -> Unit,
    onShowSavedAddressesClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // When formFields is null, each text field below falls back to an empty string.
    val viewsConfiguration = state.viewsConfiguration
    val hintProvider = state.hintProvider
    val formFields = state.formFields
    val validationErrors = state.validationErrors
    val selectedAddress = state.selectedAddress
    val line3KeyboardCapitalizationConfig = state.line3KeyboardCapitalizationConfig

    // The whole form, including its buttons and the confirmation dialog, sits in one vertically
    // scrolling column.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        AddressTextField(
            AddressField.LINE_1,
            formFields?.line1 ?: "",
            onFormFieldChanged, hintProvider.line1,
            viewsConfiguration.line1.requirement,
            validationErrors
        )
        AddressTextField(
            AddressField.LINE_2,
            formFields?.line2 ?: "",
            onFormFieldChanged, hintProvider.line2,
            viewsConfiguration.line2.requirement,
            validationErrors
        )
        AddressTextField(
            AddressField.LINE_3,
            formFields?.line3 ?: "",
            onFormFieldChanged,
            hintProvider.line3,
            viewsConfiguration.line3.requirement,
            validationErrors,
            line3KeyboardCapitalizationConfig
        )
        AddressTextField(
            AddressField.LINE_4,
            formFields?.line4 ?: "",
            onFormFieldChanged, hintProvider.line4,
            viewsConfiguration.line4.requirement,
            validationErrors
        )

        AddressTextField(
            AddressField.CITY,
            formFields?.city ?: "",
            onFormFieldChanged, hintProvider.city,
            viewsConfiguration.city.requirement,
            validationErrors
        )

        AddressTextField(
            AddressField.POSTCODE,
            formFields?.postcode ?: "",
            onFormFieldChanged,
            hintProvider.postCode,
            viewsConfiguration.postCode.requirement,
            validationErrors
        )

        // Shown for both OPTIONAL and REQUIRED; only GONE hides the help text.
        if (viewsConfiguration.helpPostCode.requirement != GONE) {
            // Read inside the branch, so the handler is looked up only when the help text is
            // composed.
            val uriHandler = LocalUriHandler.current
            // The HTML string is turned into styled text whose links go to the custom listener.
            val postCodeHelp = StyledString
                .fromHtml2(
                    stringResource(StringResourceIds.global_address_book_postcode_help),
                    customLinkListener { url ->
                        onLinkHelperClicked()
                        // The helper callback runs first, before the URL is handed to the platform
                        // URI handler.
                        uriHandler.openUri(url)
                    }
                ).getText()

            Text(
                text = postCodeHelp,
                color = JetThemeValues.colors.textSecondary,
                style = JetThemeValues.typography.body
            )
        }

        AddressTextField(
            AddressField.ENTRANCE,
            formFields?.entrance ?: "",
            onFormFieldChanged,
            hintProvider.entrance,
            viewsConfiguration.entrance.requirement,
            validationErrors
        )

        AddressTextField(
            AddressField.FLOOR, formFields?.floor ?: "",
            onFormFieldChanged,
            hintProvider.floor,
            viewsConfiguration.floor.requirement,
            validationErrors
        )

        AddressTextField(
            AddressField.DOOR, formFields?.door ?: "",
            onFormFieldChanged,
            hintProvider.door,
            viewsConfiguration.door.requirement,
            validationErrors
        )

        AddressTextField(
            AddressField.COMPANY_NAME,
            formFields?.companyName ?: "",
            onFormFieldChanged, hintProvider.companyName,
            viewsConfiguration.companyName.requirement,
            validationErrors
        )

        AddressTextField(
            AddressField.FLAT_NUMBER,
            formFields?.flatNumber ?: "",
            onFormFieldChanged, hintProvider.flatNumber,
            viewsConfiguration.flatNumber.requirement,
            validationErrors
        )

        AddressTextField(
            AddressField.INTERCOM,
            formFields?.intercom ?: "",
            onFormFieldChanged,
            hintProvider.intercom,
            viewsConfiguration.intercom.requirement,
            validationErrors
        )

        AddressTextField(
            AddressField.APARTMENT_NAME,
            formFields?.apartmentName ?: "",
            onFormFieldChanged, hintProvider.apartment,
            viewsConfiguration.apartment.requirement,
            validationErrors
        )

        AddressTextField(
            AddressField.ACCESS_CODE,
            formFields?.accessCode ?: "",
            onFormFieldChanged, hintProvider.accessCode,
            viewsConfiguration.accessCode.requirement,
            validationErrors
        )
        AddressTextField(
            AddressField.TAX_NUMBER,
            formFields?.taxNumber ?: "",
            onFormFieldChanged,
            hintProvider.taxNumber,
            viewsConfiguration.taxNumber.requirement,
            validationErrors
        )

        // The name section appears only for REQUIRED; OPTIONAL hides it just as GONE does.
        if (viewsConfiguration.addressName.requirement == REQUIRED) {
            Text(
                text = stringResource(StringResourceIds.global_address_book_choose_name_for_address),
                modifier = Modifier.padding(
                    top = JetThemeValues.spacings.medium,
                    bottom = JetThemeValues.spacings.extraSmall
                ),
                style = JetThemeValues.typography.body
            )
            // With no form fields the type falls back to NONE, which matches none of the three
            // radio buttons, so none is shown as selected.
            val selectedAddressType = formFields?.selectedAddressNameType ?: AddressType.NONE
            AddressNameRadioGroup(
                selectedAddressType,
                onSelectionChanged = onAddressNameTypeChanged
            )
            // This check can be true only when formFields is non-null, which is why
            // formFields.addressName can be read below without a null check.
            if (formFields?.selectedAddressNameType == AddressType.CUSTOM) {
                // Passed as OPTIONAL, so this custom-name input never gets an asterisk even though
                // the section itself is required; its hint reuses the Custom radio label.
                AddressTextField(
                    AddressField.ADDRESS_NAME,
                    formFields.addressName,
                    onFormFieldChanged, stringResource(StringResourceIds.global_address_book_hint_custom),
                    OPTIONAL,
                    validationErrors
                )
            }
        }
        // Always shown below the fields, whatever the requirements are.
        Text(
            text = stringResource(StringResourceIds.global_address_book_edit_required),
            modifier = Modifier.padding(
                start = JetThemeValues.spacings.small,
                top = JetThemeValues.spacings.large,
                end = JetThemeValues.spacings.small
            ),
            style = JetThemeValues.typography.body
        )

        // Each button below builds its own modifier with the same full width and padding.
        val baseButtonModifier = Modifier
            .fillMaxWidth()
            .padding(
                start = JetThemeValues.spacings.small,
                top = JetThemeValues.spacings.medium,
                end = JetThemeValues.spacings.small
            )
        PieButton(
            label = stringResource(StringResourceIds.global_address_book_button_save_this_address),
            onClick = { onSaveClicked() },
            variant = ButtonVariant.Primary,
            modifier = baseButtonModifier
        )

        // All three conditions must hold. Because the delete button below needs showSavedAddresses
        // to be false, at most one of the show-saved and delete buttons appears at a time.
        if (state.initParams.showSavedAddresses &&
            !state.isAddressBookEmpty &&
            viewsConfiguration.showAllAddresses.requirement == REQUIRED
        ) {
            val savedAddressesButtonModifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = JetThemeValues.spacings.small,
                    top = JetThemeValues.spacings.medium,
                    end = JetThemeValues.spacings.small
                )

            PieButton(
                label = stringResource(StringResourceIds.global_address_book_button_show_saved_addresses),
                onClick = onShowSavedAddressesClicked,
                variant = ButtonVariant.Ghost,
                modifier = savedAddressesButtonModifier
            )
        }

        // Example: an existing address with id 42, showSavedAddresses false and delete requirement
        // OPTIONAL shows the button. The same address with a null id, or with showSavedAddresses
        // true, shows no delete button.
        if (!state.isNewAddress) {
            selectedAddress?.addressId?.let {
                if (!state.initParams.showSavedAddresses && viewsConfiguration.delete.requirement != GONE) {
                    val delButtonModifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = JetThemeValues.spacings.small,
                            top = JetThemeValues.spacings.medium,
                            end = JetThemeValues.spacings.small
                        )

                    // Passes a fixed true to onDeleteClicked. The dialog below is composed only
                    // when the state's showDeleteConfirmation flag is set, so this click alone
                    // shows nothing here.
                    PieButton(
                        label = stringResource(StringResourceIds.global_address_book_button_delete),
                        onClick = { onDeleteClicked(true) },
                        variant = ButtonVariant.Secondary,
                        modifier = delButtonModifier
                    )
                }
            }
        }

        // The dialog stays in the composition until a new state clears the flag.
        if (state.showDeleteConfirmation) {
            // Confirming reports the selected address id, which may be null, and then asks for the
            // dialog to be dismissed, in that order.
            val mainAction = AccessibleAction(
                label = stringResource(StringResourceIds.global_address_book_dialog_remove_address_button_yes),
                onClick = {
                    onConfirmDelete(state.selectedAddress?.addressId)
                    onDismissDeleteDialog(false)
                }
            )
            // Declining only dismisses the dialog; no delete callback runs.
            val secondaryAction =
                AccessibleAction(
                    label = stringResource(StringResourceIds.global_address_book_dialog_remove_address_button_no),
                    onClick = { onDismissDeleteDialog(false) }
                )
            PieDialog(
                actions = DialogActions(
                    mainAction = mainAction,
                    secondaryAction = secondaryAction,
                    style = DialogActions.DialogActionsLayout.Stacked
                ),
                title = stringResource(StringResourceIds.global_address_book_dialog_remove_address_title),
                message = StyledString.fromHtml2(
                    stringResource(StringResourceIds.global_address_book_dialog_remove_address_desc)
                ),
            )
        }
    }
}

/**
 * Offers three choices, HOME, WORK and CUSTOM, and keeps no selection of its own. A button appears
 * selected only when the caller passes its type as selected, and a click just reports that type.
 */
@Composable
fun AddressNameRadioGroup(
    selected: AddressType,
    onSelectionChanged: (AddressType) -> Unit,
    modifier: Modifier = Modifier,
) {
    // selectableGroup marks the radio buttons as one group for accessibility services.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .selectableGroup(),
        horizontalAlignment = Alignment.Start
    ) {
        PieRadioButton(
            label = RadioLabel.TextLabel(stringResource(StringResourceIds.global_address_book_name_home)),
            selected = selected == AddressType.HOME,
            onClick = { onSelectionChanged(AddressType.HOME) },
            modifier = Modifier.padding(JetThemeValues.spacings.small)
        )
        PieRadioButton(
            label = RadioLabel.TextLabel(stringResource(StringResourceIds.global_address_book_name_work)),
            selected = selected == AddressType.WORK,
            onClick = { onSelectionChanged(AddressType.WORK) },
            modifier = Modifier.padding(JetThemeValues.spacings.small)
        )
        PieRadioButton(
            label = RadioLabel.TextLabel(stringResource(StringResourceIds.global_address_book_hint_custom)),
            selected = selected == AddressType.CUSTOM,
            onClick = { onSelectionChanged(AddressType.CUSTOM) },
            modifier = Modifier.padding(JetThemeValues.spacings.small)
        )
    }
}

/**
 * Renders one labelled input, or nothing when the requirement is GONE. The caller's value is only
 * the starting text of a remembered text state. Later outside changes arrive through the effect
 * below, and edits go out through onFormFieldChanged together with this field's key.
 */
@Composable
private fun AddressTextField(
    field: AddressField,
    value: String,
    onFormFieldChanged: (AddressField, String) -> Unit,
    hint: String,
    requirement: FieldRequirement,
    validationErrors: Map<AddressField, String>,
    capitalization: KeyboardCapitalization = KeyboardCapitalization.Words
) {
    // Returning before any remember call means a hidden field keeps no text state.
    if(requirement == GONE) return

    val hasError = validationErrors.containsKey(field)
    // Example: a REQUIRED field with hint "City" is labelled "City*", while an OPTIONAL one keeps
    // "City".
    val displayLabel = when (requirement) {
        REQUIRED -> hint+"*"
        else -> hint
    }

    // The value is used only on first composition, and later values passed here are not applied by
    // this call, which is why the effect below is needed.
    val textfieldState = rememberTextFieldState(value)

    // Keep the field's text in sync when the value is changed from outside
    LaunchedEffect(value) {
        // This comparison stops the effect from rewriting text that came from the user's own
        // typing. If typing "Main" comes back as the value "Main", the texts match and the cursor
        // stays where it is. If the caller resets the value to "", the text is replaced and the
        // cursor moves to the end.
        if (value != textfieldState.text.toString()) {
            textfieldState.setTextAndPlaceCursorAtEnd(value)
        }
    }

    val buttonModifier = Modifier
        .fillMaxWidth()
        .padding(vertical = JetThemeValues.spacings.large)
    // The input is shown in its error state whenever the validation map has an entry for this
    // field, and that entry is used as the error message.
    PieTextInput(
        label = ContentLabel.FormLabel(FormLabelData(text = displayLabel)),
        textFieldState = textfieldState,
        onValueChange = { onFormFieldChanged(field, it) },
        modifier = buttonModifier,
        state = if (hasError) ButtonState.Error(
            message = validationErrors[field] ?: ""
        ) else ButtonState.Enabled,
        keyboardOptions = KeyboardOptions(capitalization = capitalization),
    )
}
