/*
 * Shows a bottom sheet form where a customer enters a first name, a last name, a phone number and,
 * for dine-in orders only, a table, and then saves or cancels. Each field's text lives in
 * remembered Compose state seeded once from DisplayCustomerDetails. Edits pass through
 * ConversationUiState length checks before they are stored, and error styling is worked out again
 * on every recomposition through toFieldError. The save action passes the four states to
 * submitDetails, which dismisses the sheet and emits a DisplayPersonalDetails only when its gate
 * passes. PersonalDetailsBottomSheetContainer gets the name length cap from a
 * PersonalDetailsContainer and then delegates to the sheet.
 */
package com.renvalio.checkout.customerdetails.view.composable.bottomsheets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.PreviewParameter

import app.checkout.DisplayCustomerDetails
import app.checkout.DisplayPersonalDetails
import app.checkout.action.CustomerDetailsField
import com.renvalio.utilities.text.asString
import app.order.fulfillment.FulfillmentType
import app.preview5.ItemStatePreviewProvider
import app.theme.JetBridgeTheme
import app.ui.AccessibleAction

import com.renvalio.app.R.integer as IntegerRes
import com.renvalio.app.R.string as StringRes

import com.privomex.pie2.components.BottomSheetFooter
import com.privomex.pie2.components.BottomSheetHeader
import com.privomex.pie2.components.ButtonState2
import com.privomex.pie2.components.ContentLabel
import com.privomex.pie2.components.FormLabelData
import com.privomex.pie2.components.PieBottomSheetModal
import com.privomex.pie2.components.PieTextInput
import com.privomex.pie2.components.SupportingTextOption
import com.privomex.pie2.components.rememberPieBottomSheetState

import detailscontainer.PersonalDetailsContainer
import detailscontainer.rememberPersonalDetailsContainer

import app.theme3.JetThemeValues

import validation.ConversationUiState

/**
 * Stateful sheet composable. The caller supplies maxNameLength for both name fields, the table cap
 * comes from an integer resource, and the phone cap is fixed in code. Callbacks default to no-ops
 * and validator defaults to a fresh ConversationUiState, so the sheet can be composed with only
 * the customer details and a length, as the preview does.
 */
@Composable
fun PersonalDetailsBottomSheet(
    displayCustomerDetails: DisplayCustomerDetails,
    maxNameLength: Int,
    modifier: Modifier = Modifier,
    onFieldFocus: (CustomerDetailsField) -> Unit = {},
    onSubmit: (DisplayPersonalDetails) -> Unit = {},
    onDismiss: () -> Unit = {},
    validator: ConversationUiState = ConversationUiState()
) {
    // Attached to the first name field and requested by the launch effect when a phone number is
    // already present.
    val detailsFocusRequester = remember { FocusRequester() }
    val detailsNameFocusRequester = remember { FocusRequester() }
    // Attached to the phone field. The launch effect focuses it when the incoming phone number is
    // null or blank.
    val detailsPhoneFocusRequester = remember { FocusRequester() }
    val detailsTableFocusRequester = remember { FocusRequester() }

    // remember has no keys, so these values are read from displayCustomerDetails only on first
    // composition. Later changes to the details object do not reset what the user typed. A null
    // name starts as an empty field.
    val firstName = remember {
        mutableStateOf(
            TextFieldValue(displayCustomerDetails.firstName ?: "")
        )
    }
    val lastName = remember {
        mutableStateOf(
            TextFieldValue(displayCustomerDetails.lastName ?: "")
        )
    }
    val phone = remember {
        mutableStateOf(
            TextFieldValue(displayCustomerDetails.phoneNumber ?: "")
        )
    }
    // Unlike the other three fields, table is passed straight to TextFieldValue with no null
    // fallback.
    val table = remember { mutableStateOf(TextFieldValue(displayCustomerDetails.table)) }
    // Upper bound for the table input, read from resources rather than passed in like
    // maxNameLength.
    val maxTableLength = integerResource(IntegerRes.customer_details_form_max_table_length)

    // The sheet state forwards its own dismissal to the caller's onDismiss, which is the same
    // callback that the cancel button and a successful save use.
    val pieState = rememberPieBottomSheetState(onDismiss = { onDismiss() })
    // The save lambda captures the MutableState holders rather than their texts, so submitDetails
    // sees the values current at click time.
    PieBottomSheetModal(
        header = BottomSheetHeader(
            controls = BottomSheetHeader.SheetControls.PullTabControls,
            title = BottomSheetHeader.SheetTitle.TextTitle(stringResource(StringRes.customer_details_form_label_your_details))
        ),
        modifier = modifier,
        footer = BottomSheetFooter(
            mainAction = AccessibleAction(
                label = stringResource(StringRes.checkout_details_save_button),
                onClick = {
                    submitDetails(
                        validator,
                        onDismiss,
                        onSubmit,
                        firstName,
                        phone,
                        lastName,
                        table
                    )
                }
            ),
            secondaryAction = AccessibleAction(
                label = stringResource(StringRes.checkout_details_add_voucher_sheet_cancel_button),
                onClick = { onDismiss() }
            )
        ),
        state = pieState
    ) {
        item {
            Column(horizontalAlignment = Alignment.Start) {
                // First Name Input Field
                PieTextInput(
                    modifier = Modifier
                        .testTag("first_name_tag")
                        .fillMaxWidth()
                        .focusRequester(detailsFocusRequester)
                        .onFocusChanged {
                            // Reports focus only when the field gains it. A loss of focus also
                            // fires onFocusChanged but is ignored here.
                            if (it.isFocused) onFieldFocus(CustomerDetailsField.FIRST_NAME)
                        },
                    label = ContentLabel.FormLabel(
                        FormLabelData(
                            text = stringResource(StringRes.customer_details_form_hint_first_name),
                            trailingContent = SupportingTextOption.Custom(
                                text = stringResource(
                                    StringRes.customer_details_required_label
                                )
                            )
                        )
                    ),
                    initialText = firstName.value.text,
                    onValueChange = {
                        if (validator.isWithinLength(maxNameLength, it)) {
                            // An edit that fails the length check is not stored, so firstName
                            // keeps its previous text. The error flag is local: the field shows an
                            // error whenever firstName is empty, including on first display when
                            // no name was supplied.
                            firstName.value = TextFieldValue(it)
                        }
                    },
                    state = toFieldError(
                        firstName.value.text.isEmpty(),
                        displayCustomerDetails.firstNameErrorText.asString()
                    ),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next
                    )
                )
                Spacer(modifier = Modifier.height(JetThemeValues.spacings.fieldGap))
                // Last Name Input Field
                PieTextInput(
                    modifier = Modifier
                        .testTag("last_name_tag")
                        .fillMaxWidth()
                        .focusRequester(detailsNameFocusRequester)
                        .onFocusChanged {
                            if (it.isFocused) onFieldFocus(CustomerDetailsField.LAST_NAME)
                        },
                    label = ContentLabel.FormLabel(
                        data = FormLabelData(
                            text = stringResource(StringRes.customer_details_form_hint_last_name)
                        )
                    ),
                    initialText = lastName.value.text,
                    onValueChange = {
                        if (validator.isWithinLength(maxNameLength, it)) {
                            // The last name error flag comes from
                            // displayCustomerDetails.isLastNameError rather than from local state,
                            // unlike first name and phone. Typing here therefore does not clear it
                            // until the caller supplies new details.
                            lastName.value = TextFieldValue(it)
                        }
                    },
                    state = toFieldError(
                        displayCustomerDetails.isLastNameError,
                        displayCustomerDetails.lastNameErrorText.asString()
                    ),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next
                    )
                )
                Spacer(modifier = Modifier.height(JetThemeValues.spacings.fieldGap))
                // Phone Number Input Field
                PieTextInput(
                    modifier = Modifier
                        .testTag("phone_number_tag")
                        .fillMaxWidth()
                        .focusRequester(detailsPhoneFocusRequester)
                        .onFocusChanged {
                            // Phone edits are capped with the literal 16 rather than a parameter.
                            // The error state is recomputed from isValidPhone on the current text,
                            // so it changes as the user types. The IME action is Next for dine-in
                            // because the table field follows, and Done otherwise because phone is
                            // then the last field.
                            if (it.isFocused) onFieldFocus(CustomerDetailsField.PHONE)
                        },
                    label = ContentLabel.FormLabel(
                        data = FormLabelData(
                            text = stringResource(StringRes.customer_details_form_hint_phone),
                            trailingContent = SupportingTextOption.Custom(
                                text = stringResource(
                                    StringRes.customer_details_required_label
                                )
                            )
                        )
                    ),
                    initialText = phone.value.text,
                    onValueChange = { if (validator.isWithinLength(16, it)) phone.value = TextFieldValue(it) },
                    state = toFieldError(
                        !validator.isValidPhone(phone.value.text),
                        displayCustomerDetails.phoneErrorText.asString()
                    ),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Phone,
                        imeAction = if (displayCustomerDetails.serviceType == FulfillmentType.DINE_IN) ImeAction.Next else ImeAction.Done
                    )
                )
                Spacer(modifier = Modifier.height(JetThemeValues.spacings.fieldGap))
                // The table field and its trailing spacer are composed only for DINE_IN. For other
                // service types the table state still holds its seeded value and is still sent on
                // submit.
                if (displayCustomerDetails.serviceType == FulfillmentType.DINE_IN) {
                    PieTextInput(
                        modifier = Modifier
                            .testTag("table_number_tag")
                            .fillMaxWidth()
                            .focusRequester(detailsTableFocusRequester)
                            .onFocusChanged {
                                if (it.isFocused) {
                                    onFieldFocus(CustomerDetailsField.TABLE)
                                }
                            },
                        label = ContentLabel.FormLabel(
                            data = FormLabelData(
                                text = stringResource(StringRes.customer_details_form_hint_table),
                                trailingContent = SupportingTextOption.Custom(
                                    text = stringResource(
                                        StringRes.customer_details_required_label
                                    )
                                )
                            )
                        ),
                        initialText = table.value.text,
                        onValueChange = {
                            if (validator.isWithinLength(
                                    maxTableLength,
                                    it
                                )
                            ) {
                                // Uses the same rejection rule as the names, bounded by
                                // maxTableLength. The field shows an error while it is empty,
                                // though submitDetails does not check the table.
                                table.value = TextFieldValue(it)
                            }
                        },
                        state = toFieldError(
                            table.value.text.isEmpty(),
                            displayCustomerDetails.tableErrorText.asString()
                        ),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Text,
                            imeAction = ImeAction.Done
                        )
                    )
                    Spacer(modifier = Modifier.height(JetThemeValues.spacings.fieldGap))
                }

                // Focus the first name when a phone number is already known, otherwise the phone field
                LaunchedEffect(Unit) {
                    // LaunchedEffect keyed on Unit runs once when this column enters composition,
                    // after the focusRequester modifiers are attached, so requestFocus has a
                    // target. It reads the phone number passed in, not the edited phone state. For
                    // example, a blank incoming number focuses the phone field, and any non-blank
                    // number focuses the first name.
                    if (displayCustomerDetails.phoneNumber.isNullOrBlank()) {
                        detailsPhoneFocusRequester.requestFocus()
                    } else {
                        detailsFocusRequester.requestFocus()
                    }
                }
            }
        }
    }
}

// Submits only when a first name is set and the phone number is valid
private fun submitDetails(
    validator: ConversationUiState,
    onDismiss: () -> Unit,
    onSubmit: (DisplayPersonalDetails) -> Unit,
    firstName: MutableState<TextFieldValue>,
    phone: MutableState<TextFieldValue>,
    lastName: MutableState<TextFieldValue>,
    table: MutableState<TextFieldValue>
) {
    // Only first name emptiness and isValidPhone gate saving; last name and table are passed
    // through as typed. When the gate fails, nothing happens: the sheet stays open and neither
    // callback runs.
    if (firstName.value.text.isNotEmpty() && validator.isValidPhone(phone.value.text)) {
        // The sheet is dismissed before onSubmit receives the details, so on a successful save the
        // caller observes onDismiss first.
        onDismiss()
        // The texts are read from the states at click time. The two false flags and NO_WARNING are
        // the same for every submission from this sheet.
        onSubmit(
            DisplayPersonalDetails(
                firstName.value.text,
                lastName.value.text,
                phone.value.text,
                table.value.text,
                false,
                false,
                DisplayCustomerDetails.WarningType.NO_WARNING
            )
        )
    }
}

/**
 * Wrapper that takes maxNameLength from container and passes every other argument through
 * unchanged. The container defaults to rememberPersonalDetailsContainer.
 */
@Composable
fun PersonalDetailsBottomSheetContainer(
    displayCustomerDetails: DisplayCustomerDetails,
    modifier: Modifier = Modifier,
    container: PersonalDetailsContainer = rememberPersonalDetailsContainer(),
    onFieldFocus: (CustomerDetailsField) -> Unit = {},
    onSubmit: (DisplayPersonalDetails) -> Unit = {},
    onDismiss: () -> Unit = {},
    validator: ConversationUiState = ConversationUiState()
) {
    // maxNameLength().get() is read on each recomposition of this wrapper and converted with toInt
    // before it reaches the sheet.
    PersonalDetailsBottomSheet(
        displayCustomerDetails,
        container.maxNameLength().get().toInt(),
        modifier,
        onFieldFocus,
        onSubmit,
        onDismiss,
        validator
    )
}

/**
 * Maps a field's error flag and message to an input state. For example, (true, "Required") gives
 * Error("Required"), (true, "") gives Error(null), which is an error style with no message, and
 * (false, any text) gives Enabled and ignores the text.
 */
private fun toFieldError(errorCondition: Boolean, errorText: String): ButtonState2 = when {
    errorCondition && errorText.isNotEmpty() -> ButtonState2.Error(errorText)
    errorCondition -> ButtonState2.Error(null)
    else -> ButtonState2.Enabled
}

/**
 * Renders the sheet in JetBridgeTheme with details from ItemStatePreviewProvider and a name cap of
 * 30, leaving all callbacks and the validator at their defaults.
 */
@Composable
private fun DetailsEditablePreview(
    @PreviewParameter(ItemStatePreviewProvider::class) displayCustomerDetails: DisplayCustomerDetails
) {
    JetBridgeTheme {
        PersonalDetailsBottomSheet(
            maxNameLength = 30,
            displayCustomerDetails = displayCustomerDetails
        )
    }
}
