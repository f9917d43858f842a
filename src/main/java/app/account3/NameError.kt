/*
 * Name field errors, each tied to its message string resource id.
 */
package app.account3

import resources.AccountStrings

enum class NameError(override val messageResId: Int) : UiErrorMessage {
    Invalid(AccountStrings.account_invalid_name),
    NotUpdated(AccountStrings.account_name_not_updated),
}
