/*
 * Singleton customer details UI event without parameters, so equality depends only on type.
 */
package app.checkout.action

data object OneTimePurchaseMoreInfoClicked : CustomerDetailsUiEvent()
