/*
 * Singleton customer details UI event carrying nothing, distinct by type from the other outcomes.
 */
package app.checkout.action

data object OnlinePaymentUnknown : CustomerDetailsUiEvent()
