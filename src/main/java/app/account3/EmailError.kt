/*
 * Email field errors, each tied to the string resource shown as its message.
 */
package app.account3

import resources.AccountStrings

enum class EmailError(override val messageResId: Int) : UiErrorMessage {
    Invalid(AccountStrings.account_invalid_email),
    NotUpdated(AccountStrings.account_email_not_updated),
    Duplicate(AccountStrings.account_email_already_taken),
}
