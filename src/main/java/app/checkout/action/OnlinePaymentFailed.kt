/*
 * Parameterless customer details UI event; its data object toString prints just its name.
 */
package app.checkout.action

data object OnlinePaymentFailed : CustomerDetailsUiEvent()
