/*
 * Holds the help form's entered values and, for each field, a Compose int state that is 0 when the
 * field is valid or holds the string resource id of the error to show. validate runs the checks
 * its flags select, each through applyFieldError. applyFieldError asks checkField whether a
 * Validator rejects the text, adds any error to a shared list and writes the field's state. Checks
 * run in a fixed order: order id, contact reason, personal details, then message, so the returned
 * list follows that order. The message is trimmed in place before its check, and the email and
 * phone format checks run only when their empty checks passed.
 */
package app.helpform2

import androidx.annotation.StringRes
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import app.help.events.HelpError
import app.help.events.HelpError.HelpFormHelpQueryEmpty as FormHelpQueryEmpty
import app.help.events.HelpError.HelpFormInvalidOrderNumber as FormInvalidOrderNumber
import app.help.events.HelpError.HelpFormUserMailEmpty as FormUserMailEmpty
import app.help.events.HelpError.HelpFormUserMailInvalid as FormUserMailInvalid
import app.help.events.HelpError.HelpFormUserMessageEmpty as FormUserMessageEmpty
import app.help.events.HelpError.HelpFormUserNameEmpty as FormUserNameEmpty
import app.help.events.HelpError.HelpFormUserPhoneEmpty as FormUserPhoneEmpty
import app.help.events.HelpError.HelpFormUserPhoneInvalid as FormUserPhoneInvalid
import app.helpcentre.resources.StringIds
import helpcentre.form.compose.OrderHistoryItemData
import validation.Validator

/**
 * Text fields are plain vars, while the error markers are Compose states, so the form can react
 * when validate writes them; a data class copy shares the same state objects with the original.
 */
internal data class HelpFormDisplayData(
    var name: String = "",
    var nameHasError: MutableState<Int> = mutableIntStateOf(0),
    var email: String = "",
    var emailHasError: MutableState<Int> = mutableIntStateOf(0),
    var phone: String = "",
    var phoneHasError: MutableState<Int> = mutableIntStateOf(0),
    var order: OrderHistoryItemData? = null,
    var orderId: String = "",
    var orderNumber: String = "",
    var orderIdHasError: MutableState<Int> = mutableIntStateOf(0),
    var contactReason: String = "",
    var contactReasonHasError: MutableState<Int> = mutableIntStateOf(0),
    var contactReasonId: String = "",
    var contactReasonIdHasError: MutableState<Int> = mutableIntStateOf(0),
    var message: String = "",
    var messageHasError: MutableState<Int> = mutableIntStateOf(0)
) {
    /**
     * Returns errorData when the validator rejects the text and null when it accepts it, so null
     * means the field passed.
     */
    private fun checkField(text: String, validator: Validator, errorData: FormFieldErrorData): FormFieldErrorData? {
        if (!validator.validate(text)) {
            return errorData
        }
        return null
    }

    /**
     * Runs one check and keeps the field state in step with it. On failure it appends the error to
     * errorsFound and stores the message id in fieldState. On success it resets fieldState to 0,
     * which clears any error left from an earlier validate call. Because it writes on success too,
     * a later check on the same state overwrites the earlier result.
     */
    private fun applyFieldError(
        text: String,
        validator: Validator,
        errorCause: HelpError,
        @StringRes errorMessageResId: Int,
        fieldState: MutableState<Int>,
        errorsFound: MutableList<FormFieldErrorData>
    ) {
        val error = checkField(
            text = text,
            validator = validator,
            errorData = FormFieldErrorData(
                errorCause = errorCause,
                errorMessageResId = errorMessageResId
            )
        )

        if (error != null) {
            errorsFound.add(error)
            fieldState.value = error.errorMessageResId
        } else {
            fieldState.value = 0
        }
    }

    /**
     * Returns every failed check in the order run, and an empty list means the form passed. It
     * also mutates the object: each checked field's marker is rewritten and message is trimmed. A
     * field whose flag turns its check off keeps whatever marker it already holds.
     */
    fun validate(
        isFreeTextOrderEnabled: Boolean,
        isShowingQueryTypes: Boolean,
        isShowingPersonalInformation: Boolean,
        orderNumberRegex: String
    ): List<FormFieldErrorData> {
        // Shared by every applyFieldError call below, which only append to it.
        val errorsFound: MutableList<FormFieldErrorData> = mutableListOf()

        // Checking the Order ID
        if (isFreeTextOrderEnabled) {
            // The order id is checked against orderNumberRegex only when free text order entry is
            // on; OrderNumberValidator decides how the pattern is applied.
            applyFieldError(
                text = orderId,
                validator = Validator.OrderNumberValidator(orderNumberRegex),
                errorCause = FormInvalidOrderNumber,
                errorMessageResId = StringIds.help_form_error_order_invalid_format,
                fieldState = orderIdHasError,
                errorsFound = errorsFound
            )
        }

        // Checking the Contact Reason
        if (!isShowingQueryTypes) {
            // The free text contact reason is required only when query types are not shown, so
            // passing isShowingQueryTypes as true skips this check.
            applyFieldError(
                text = contactReason,
                validator = Validator.NotEmptyValidator,
                errorCause = FormHelpQueryEmpty,
                errorMessageResId = StringIds.help_form_error_contact_reason_empty,
                fieldState = contactReasonHasError,
                errorsFound = errorsFound
            )
        }

        // Checking the personal information
        if (isShowingPersonalInformation) {
            // Name, email and phone are checked only when personal information is shown.
            applyFieldError(
                text = name,
                validator = Validator.NotEmptyValidator,
                errorCause = FormUserNameEmpty,
                errorMessageResId = StringIds.help_form_error_name_empty,
                fieldState = nameHasError,
                errorsFound = errorsFound
            )
            applyFieldError(
                text = email,
                validator = Validator.NotEmptyValidator,
                errorCause = FormUserMailEmpty,
                errorMessageResId = StringIds.help_form_error_email_empty,
                fieldState = emailHasError,
                errorsFound = errorsFound
            )
            // The empty check just above has set emailHasError, so 0 here means the email passed
            // and can go on to the format check. An email that fails the empty check therefore
            // yields only FormUserMailEmpty, never FormUserMailInvalid as well.
            if (emailHasError.value == 0) {
                // Only if email is entered
                applyFieldError(
                    text = email,
                    validator = Validator.EmailValidator,
                    errorCause = FormUserMailInvalid,
                    errorMessageResId = StringIds.help_form_error_email_invalid,
                    fieldState = emailHasError,
                    errorsFound = errorsFound
                )
            }
            applyFieldError(
                text = phone,
                validator = Validator.NotEmptyValidator,
                errorCause = FormUserPhoneEmpty,
                errorMessageResId = StringIds.help_form_error_phone_empty,
                fieldState = phoneHasError,
                errorsFound = errorsFound
            )
            // Same gate for phone: the format check runs, and may overwrite phoneHasError, only
            // after the empty check left it at 0.
            if (phoneHasError.value == 0) {
                // Only if phone is entered
                applyFieldError(
                    text = phone,
                    validator = Validator.PhoneValidator,
                    errorCause = FormUserPhoneInvalid,
                    errorMessageResId = StringIds.help_form_error_phone_invalid,
                    fieldState = phoneHasError,
                    errorsFound = errorsFound
                )
            }
        }

        // Checking the question
        message = message.trim()
        // The trimmed value was written back to message just before this check, so surrounding
        // whitespace is dropped from the stored text and the validator never sees it.
        applyFieldError(
            text = message,
            validator = Validator.NotEmptyValidator,
            errorCause = FormUserMessageEmpty,
            errorMessageResId = StringIds.help_form_error_message_empty,
            fieldState = messageHasError,
            errorsFound = errorsFound
        )

        // Example: with free text order off, query types shown, personal information hidden and a
        // message that fails NotEmptyValidator, the list holds only the FormUserMessageEmpty
        // error.
        return errorsFound
    }
}
