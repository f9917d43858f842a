/*
 * Stateless customer details UI event, declared as a data object with one instance.
 */
package app.checkout.action

data object OpenBankingPrivacyPolicyClickedCompose : CustomerDetailsUiEvent()
