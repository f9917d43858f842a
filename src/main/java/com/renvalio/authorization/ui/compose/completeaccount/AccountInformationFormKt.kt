/*
 * Renders the account-completion form: first and last name inputs, an optional phone number field
 * and an optional marketing consent checkbox, followed by a primary button. All display state
 * comes from a single UiState. Each edit or focus event goes to a caller-supplied callback whose
 * default does nothing, so the form keeps no data beyond a per-field edited flag. Keyboard and
 * button actions go through small helpers that share the LocalFocusManager. Based on which
 * optional sections are shown, they either move focus down or clear it, in some cases then calling
 * onMarketingCheckboxFocus. Validation results and the loading flag become field states, and
 * loading takes precedence over errors.
 */
package com.renvalio.authorization.ui.compose.completeaccount

import app.authorization.completeaccount.AccountInformationFormSingletons
import app.authorization.completeaccount.UiState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.KeyboardActionHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import com.privomex.pie2.components.ButtonState2 as ButtonState
import com.privomex.pie2.components.ButtonVariant2 as ButtonVariant
import com.privomex.pie2.components.CharacterLimit
import com.privomex.pie2.components.ComponentSize2
import com.privomex.pie2.components.ContentLabel
import com.privomex.pie2.components.FieldStatus
import com.privomex.pie2.components.FormLabelData
import com.privomex.pie2.components.LoadableToggleState
import com.privomex.pie2.components.PieButton
import com.privomex.pie2.components.PieCheckbox
import com.privomex.pie2.components.PieTextInput
import com.privomex.pie2.components.RadioLabel
import com.privomex.pie2.components.WidthMode
import com.renvalio.authorization.ui.compose.component.phonenumber.PhoneNumber
import com.renvalio.authorization.ui.compose.component.phonenumber.PhoneNumberState
import app.phone.region.PhoneNumberData
import resources.AuthStringIds
import app.theme.JetBridgeTheme
import app.theme3.ThemeValues
import app.ui.StyledString

/**
 * Every callback defaults to a no-op. The phone field and checkbox appear only when their UiState
 * flags are set, and those same flags decide what the last name and phone keyboard actions do.
 */
@Composable
internal fun AccountInformationForm(
    uiState: UiState,
    modifier: Modifier = Modifier,
    onFirstNameChange: (String) -> Unit = ::ignoreFirstNameChange,
    onLastNameChange: (String) -> Unit = ::ignoreLastNameChange,
    onPhoneNumberChange: (String, String, String) -> Unit = ::ignorePhoneNumberChange,
    onFirstNameFocusLost: () -> Unit = ::ignoreFirstNameNext,
    onLastNameFocusLost: () -> Unit = ::ignoreLastNameNext,
    onPhoneNumberFocusLost: () -> Unit = ::ignorePhoneNumberNext,
    onMarketingConsentChange: (Boolean) -> Unit = ::ignoreMarketingConsentChange,
    onMarketingCheckboxFocus: () -> Unit = ::ignoreMarketingCheckboxFocus
) {
    // One FocusManager is captured by every handler below, so FocusDirection.Down follows the
    // order of the fields in this column.
    val focusManager = LocalFocusManager.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(ThemeValues.spacings.medium),
        horizontalAlignment = Alignment.Start
    ) {
        // Done on the first name always moves focus one field down, whichever optional sections
        // are shown.
        FirstNameTextInput(
            uiState = uiState,
            onFocusLost = onFirstNameFocusLost,
            onValueChange = onFirstNameChange,
            onDone = { moveFocusDown(focusManager) }
        )

        // What the last name key does depends on which optional sections are shown;
        // handleLastNameNext makes that choice.
        LastNameTextInput(
            uiState = uiState,
            onFocusLost = onLastNameFocusLost,
            onValueChange = onLastNameChange,
            onDone = { handleLastNameNext(uiState, focusManager, onMarketingCheckboxFocus) }
        )

        if (uiState.shouldDisplayPhoneNumber) {
            // The IME key is Done when the checkbox follows and Go otherwise. The leading action
            // runs handlePhoneNumberNext, while the trailing action calls onPhoneNumberFocusLost
            // directly.
            PhoneNumber(
                data = PhoneNumberData(items = uiState.phoneNumberRegions),
                modifier = Modifier.testTag(tag = "phone_number_component_field"),
                state = uiState.toPhoneNumberState(),
                imeAction = if (uiState.shouldDisplayMarketingConsent) ImeAction.Done else ImeAction.Go,
                onLeadingAction = {
                    handlePhoneNumberNext(
                        uiState,
                        focusManager,
                        onMarketingCheckboxFocus
                    )
                },
                onTrailingAction = onPhoneNumberFocusLost,
                onChange = onPhoneNumberChange
            )
        }
        if (uiState.shouldDisplayMarketingConsent) {
            // The label text is parsed as HTML into a StyledString. The box is disabled while
            // loading, and its checked value comes only from UiState, so it changes only after the
            // caller updates hasExplicitlyOptedInToMarketing.
            PieCheckbox(
                label = RadioLabel.StyledTextLabel(
                    StyledString.fromHtml2(
                        stringResource(AuthStringIds.complete_account_marketing_consent_description)
                    )
                ),
                modifier = Modifier.testTag("marketing_opt_in_checkbox_tag"),
                fieldStatus = if (uiState.isLoading) FieldStatus.Disabled else FieldStatus.Enabled,
                checked = uiState.hasExplicitlyOptedInToMarketing,
                onCheckedChange = { notifyMarketingConsent(onMarketingConsentChange, it) }
            )
        }

        // A click clears focus and then calls onMarketingCheckboxFocus through
        // handleCompleteAccountNext. While isLoading is true, the button shows the Loading toggle
        // state instead of Enabled.
        PieButton(
            label = stringResource(AuthStringIds.complete_account_cta_label),
            onClick = { handleCompleteAccountNext(focusManager, onMarketingCheckboxFocus) },
            variant = ButtonVariant.Primary,
            size = ComponentSize2.SmallExpressive,
            toggleState = if (uiState.isLoading) {
                LoadableToggleState.Loading()
            } else {
                LoadableToggleState.Enabled
            },
            modifier = Modifier.testTag(tag = "complete_account_button"),
            width = WidthMode.Fluid
        )
    }
}

@Preview
@Composable
private fun AccountInformationFormPreview() {
    // Shows AccountInformationFormSingletons.surfaceLambda inside JetBridgeTheme, with the theme
    // flag set to true.
    JetBridgeTheme(true) { AccountInformationFormSingletons.surfaceLambda() }
}

/**
 * Empty handlers used as parameter defaults, so the composables can be called without wiring every
 * callback.
 */
private fun ignoreFirstNameChange(value: String) {
}

private fun ignoreLastNameChange(value: String) {
}

private fun ignorePhoneNumberChange(
    callCode: String,
    regionCode: String,
    phoneNumber: String
) {
}

private fun ignoreFirstNameFocus() {
}

private fun ignoreFirstNameTextChange(value: String) {
}

private fun ignoreFirstNameNext() {
}

private fun ignoreLastNameNext() {
}

private fun ignorePhoneNumberNext() {
}

private fun ignoreFirstNameDone() {
}

private fun ignoreLastNameFocus() {
}

private fun ignoreLastNameValue(value: String) {
}

private fun ignoreLastNameDone() {
}

private fun ignoreMarketingCheckboxFocus() {
}

private fun ignoreMarketingConsentChange(value: Boolean) {
}


/**
 * Edits are forwarded and mark the field as edited, and the keyboard action always calls onDone.
 * Input has a hard limit of 30 characters and carries the first-name autofill content type.
 */
@Suppress("FunctionName")
@Composable
internal fun FirstNameTextInput(
    uiState: UiState,
    modifier: Modifier = Modifier,
    onFocusLost: () -> Unit = ::ignoreFirstNameFocus,
    onValueChange: (String) -> Unit = ::ignoreFirstNameTextChange,
    onDone: () -> Unit = ::ignoreFirstNameDone,
) {
    // Focus loss is only reported once the user has edited the field.
    val valueHasChanged = remember { mutableStateOf(false) }
    // The edited flag is never reset, so after the first edit every later loss of focus calls
    // onFocusLost. The keyboard options are remembered once with ImeAction.Next.
    PieTextInput(
        label = ContentLabel.FormLabel(
            FormLabelData(
                text = stringResource(AuthStringIds.auth_hint_authenticate_first_name)
            )
        ),
        onValueChange = { onFirstNameValueChanged(onValueChange, valueHasChanged, it) },
        state = uiState.toFirstNameState(),
        placeholder = stringResource(AuthStringIds.auth_hint_authenticate_first_name),
        modifier = modifier
            .onFocusChanged { onFirstNameFocusChanged(valueHasChanged, onFocusLost, it) }
            .semantics { setFirstNameContentType(this) }
            .testTag("first_name_input_field"),
        onKeyboardAction = KeyboardActionHandler { invokeFirstNameFocusAction(onDone, it) },
        keyboardOptions = remember { createNameKeyboardOptions() },
        lengthLimit = CharacterLimit.HardCharacterLimit(30)
    )
}

/**
 * Follows the same flow as FirstNameTextInput, with two differences: the edited flag is set before
 * the value is emitted, and the IME action depends on which optional sections are shown.
 */
@Suppress("FunctionName")
@Composable
internal fun LastNameTextInput(
    uiState: UiState,
    modifier: Modifier = Modifier,
    onFocusLost: () -> Unit = ::ignoreLastNameFocus,
    onValueChange: (String) -> Unit = ::ignoreLastNameValue,
    onDone: () -> Unit = ::ignoreLastNameDone,
) {
    // Focus loss is only reported once the user has edited the field.
    val valueHasChanged = remember { mutableStateOf(false) }
    PieTextInput(
        label = ContentLabel.FormLabel(
            FormLabelData(text = stringResource(AuthStringIds.auth_hint_authenticate_last_name))
        ),
        onValueChange = { onLastNameValueChanged(valueHasChanged, onValueChange, it) },
        state = uiState.toLastNameState(),
        placeholder =stringResource(AuthStringIds.auth_hint_authenticate_last_name),
        modifier = modifier
            .onFocusChanged { onLastNameFocusChanged(valueHasChanged, onFocusLost, it) }
            .semantics { setLastNameContentType(this) }
            .testTag("last_name_input_field"),
        onKeyboardAction = KeyboardActionHandler { invokeLastNameFocusAction(onDone, it) },
        keyboardOptions = remember {
            // This remember has no keys, so the action is picked from the UiState of the first
            // composition. For example, phone hidden with consent shown gives Done, and both
            // hidden gives Go.
            createNameKeyboardOptions(
                when {
                    uiState.shouldDisplayPhoneNumber -> ImeAction.Next
                    uiState.shouldDisplayMarketingConsent -> ImeAction.Done
                    else -> ImeAction.Go
                }
            )
        },
        lengthLimit = CharacterLimit.HardCharacterLimit(30)
    )
}

/**
 * Moves focus to the next field below, as the first name's Done action does.
 */
private fun moveFocusDown(focusManager: FocusManager) {
    focusManager.moveFocus(FocusDirection.Down)
}

/**
 * True when neither the phone field nor the checkbox is shown, meaning the last name is the final
 * input.
 */
private fun UiState.isLastComponentInCompleteAccountFlow() =
    !shouldDisplayPhoneNumber && !shouldDisplayMarketingConsent

/**
 * If both optional sections are hidden, focus is cleared and onChange runs. If the phone field is
 * shown, focus moves down to it. If only the consent checkbox is shown, focus is cleared without
 * calling onChange.
 */
private fun handleLastNameNext(
    uiState: UiState,
    focusManager: FocusManager,
    onChange: () -> Unit
) {
    moveFocusOrClear(
        focusManager,
        onChange,
        uiState.isLastComponentInCompleteAccountFlow(),
        uiState.shouldDisplayPhoneNumber
    )
}

/**
 * With consent hidden, the phone field is last, so focus is cleared and onChange runs. With
 * consent shown, shouldMoveFocus keeps its default of false, so focus is only cleared.
 */
private fun handlePhoneNumberNext(
    uiState: UiState,
    focusManager: FocusManager,
    onChange: () -> Unit
) {
    moveFocusOrClear(
        focusManager,
        onChange,
        !uiState.shouldDisplayMarketingConsent
    )
}

private fun moveFocusOrClear(
    focusManager: FocusManager,
    onLastCheckboxFocus: () -> Unit,
    shouldClearFocus: Boolean,
    shouldMoveFocus: Boolean = false,
) {
    // Branch order matters here. shouldClearFocus wins even when shouldMoveFocus is also true, and
    // if both are false, focus is cleared without calling onLastCheckboxFocus.
    when {
        shouldClearFocus -> {
            clearFocusThenInvoke(focusManager, onLastCheckboxFocus)
        }
        shouldMoveFocus -> {
            focusManager.moveFocus(FocusDirection.Down)
        }
        else -> {
            focusManager.clearFocus()
        }
    }
}

/**
 * Passes the checkbox value through unchanged.
 */
private fun notifyMarketingConsent(
    onChange: (Boolean) -> Unit,
    value: Boolean
) {
    onChange(value)
}

/**
 * The button uses the same clear-then-invoke sequence as the key action on whichever field is
 * last.
 */
private fun handleCompleteAccountNext(
    focusManager: FocusManager,
    onChange: () -> Unit
) {
    clearFocusThenInvoke(focusManager, onChange)
}

/**
 * Focus is always cleared before the callback is called; this is the step shared by both the
 * keyboard path and the button path.
 */
private fun clearFocusThenInvoke(
    focusManager: FocusManager,
    onLastCheckboxFocus: () -> Unit
) {
    focusManager.clearFocus()
    onLastCheckboxFocus()
}

/**
 * The default action handed in as it is never run. Only onDone is called, whichever IME key fired.
 */
private fun invokeFirstNameFocusAction(onDone: () -> Unit, it: () -> Unit) {
    onDone()
}

private fun invokeLastNameFocusAction(onDone: () -> Unit, it: () -> Unit) {
    onDone()
}

/**
 * Calls onFocusLost only when the field has been edited and the new state is unfocused, so leaving
 * an untouched field reports nothing.
 */
private fun onFirstNameFocusChanged(
    valueHasChanged: MutableState<Boolean>,
    onFocusLost: () -> Unit,
    focusState: FocusState
) {
    if (valueHasChanged.value && !focusState.isFocused) {
        onFocusLost()
    }
}

/**
 * Same rule as onFirstNameFocusChanged, using the last name's own edited flag.
 */
private fun onLastNameFocusChanged(
    valueHasChanged: MutableState<Boolean>,
    onFocusLost: () -> Unit,
    focusState: FocusState
) {
    if (valueHasChanged.value && !focusState.isFocused) {
        onFocusLost()
    }
}

/**
 * Sets the autofill content type semantics so the field is offered first-name suggestions.
 */
private fun setFirstNameContentType(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
    semanticsPropertyReceiver.contentType = ContentType.PersonFirstName
}

/**
 * Sets the autofill content type semantics so the field is offered last-name suggestions.
 */
private fun setLastNameContentType(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
    semanticsPropertyReceiver.contentType = ContentType.PersonLastName
}

/**
 * Emits the value first and then marks the field edited; onLastNameValueChanged does these two
 * steps in the opposite order.
 */
private fun onFirstNameValueChanged(
    valueToEmit: (String) -> Unit,
    valueHasChanged: MutableState<Boolean>,
    value: String
) {
    valueToEmit(value)
    valueHasChanged.value = true
}

private fun onLastNameValueChanged(
    valueHasChanged: MutableState<Boolean>,
    valueToEmit: (String) -> Unit,
    value: String
) {
    valueHasChanged.value = true
    valueToEmit(value)
}

/**
 * Starts from KeyboardOptions.Default, asks for word capitalisation on a text keyboard, and uses
 * Next unless a caller passes another action.
 */
private fun createNameKeyboardOptions(imeAction: ImeAction = ImeAction.Next) = KeyboardOptions.Default.copy(
    capitalization = KeyboardCapitalization.Words,
    keyboardType = KeyboardType.Text,
    imeAction = imeAction
)

/**
 * isLoading is checked first, so a loading form shows Disabled even when the name is invalid. Any
 * validation result other than the two Invalid cases, including a valid one, gives Enabled.
 */
@Composable
private fun UiState.toFirstNameState() = when {
    this.isLoading -> ButtonState.Disabled
    firstNameValidationResult == ValidationResult.Invalid.InvalidFormat ->
        ButtonState.Error(
            stringResource(AuthStringIds.auth_label_form_error_invalid_name)
        )

    firstNameValidationResult == ValidationResult.Invalid.EmptyOrNull ->
        ButtonState.Error(
            stringResource(AuthStringIds.auth_label_form_error_first_name_mandatory)
        )

    else -> ButtonState.Enabled
}

/**
 * Uses the same precedence as toFirstNameState, but with the last-name error messages.
 */
@Composable
private fun UiState.toLastNameState() = when {
    this.isLoading -> ButtonState.Disabled
    lastNameValidationResult == ValidationResult.Invalid.InvalidFormat ->
        ButtonState.Error(
            stringResource(AuthStringIds.auth_label_form_error_invalid_last_name)
        )

    lastNameValidationResult == ValidationResult.Invalid.EmptyOrNull ->
        ButtonState.Error(
            stringResource(AuthStringIds.auth_label_form_error_last_name_mandatory)
        )

    else -> ButtonState.Enabled
}

/**
 * Uses the same precedence for the phone field, producing PhoneNumberState. For example, when not
 * loading with EmptyOrNull, it gives Error with the mandatory-number message.
 */
@Composable
private fun UiState.toPhoneNumberState() = when {
    this.isLoading -> PhoneNumberState.Disabled
    phoneNumberValidationResult == ValidationResult.Invalid.InvalidFormat ->
        PhoneNumberState.Error(
            stringResource(AuthStringIds.complete_account_phone_number_regex_error)
        )

    phoneNumberValidationResult == ValidationResult.Invalid.EmptyOrNull ->
        PhoneNumberState.Error(
            stringResource(AuthStringIds.complete_account_phone_number_mandatory_error)
        )

    else -> PhoneNumberState.Enabled
}
