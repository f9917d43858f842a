/*
 * A customer-details UI event that carries a url and a title, both non-null strings.
 */
package app.checkout.action

internal data class DepositInfoClickedCompose(val url: String, val title: String) : CustomerDetailsUiEvent()
