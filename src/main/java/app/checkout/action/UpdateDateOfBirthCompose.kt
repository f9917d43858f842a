/*
 * A customer-details UI event that bundles a UiText date-of-birth error text with a
 * DateOfBirthVerificationState, and both fields are required and non-null.
 */
package app.checkout.action

import app.checkout.DateOfBirthVerificationState
import app.linkify.UiText

internal data class UpdateDateOfBirthCompose(
    val dateOfBirthErrorText: UiText,
    val dateOfBirthVerificationState: DateOfBirthVerificationState,
) : CustomerDetailsUiEvent()
