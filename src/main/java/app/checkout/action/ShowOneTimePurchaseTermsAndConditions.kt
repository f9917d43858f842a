/*
 * CustomerDetailsUiEvent carrying a url and a title; two events are equal only when both strings
 * match.
 */
package app.checkout.action

data class ShowOneTimePurchaseTermsAndConditions(
    val url: String,
    val title: String,
) : CustomerDetailsUiEvent()
