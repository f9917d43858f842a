/*
 * Phone field errors, each tied to a message string resource; besides invalid, not-updated and
 * duplicate, it covers a refused phone change.
 */
package app.account3

import resources.AccountStrings

enum class PhoneError(override val messageResId: Int) : UiErrorMessage {
    Invalid(AccountStrings.account_invalid_phone_number),
    NotUpdated(AccountStrings.account_phone_number_not_updated),
    Duplicate(AccountStrings.account_phone_number_already_taken),
    ChangeForbidden(AccountStrings.account_phone_number_change_not_allowed),
}
