/*
 * Payload-free singleton CustomerDetailsUiEvent, matched in a when branch by the object itself.
 */
package app.checkout.action

data object OpenBankingTermsAndConditionsClickedCompose : CustomerDetailsUiEvent()
