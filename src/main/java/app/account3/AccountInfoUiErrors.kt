/*
 * Groups one optional error per account field; null means that field has no error.
 */
package app.account3

data class AccountInfoUiErrors(
    val nameError: NameError? = null,
    val emailError: EmailError? = null,
    val phoneError: PhoneError? = null,
)
