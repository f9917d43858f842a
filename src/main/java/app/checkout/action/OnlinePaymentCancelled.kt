/*
 * Customer details UI event with no fields, used as one shared object instance.
 */
package app.checkout.action

data object OnlinePaymentCancelled : CustomerDetailsUiEvent()
