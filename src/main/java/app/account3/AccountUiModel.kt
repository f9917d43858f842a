/*
 * Account screen state: the field texts plus flags for submit, phone visibility and email editing.
 */
package app.account3

data class AccountUiModel(
    val name: String,
    val emailAddress: String,
    val phoneNumber: String,
    val submitButtonEnabled: Boolean,
    val isPhoneNumberVisible: Boolean,
    val isEmailEditable: Boolean,
)
