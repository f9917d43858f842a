/*
 * A customer-details UI event with no data that extends CustomerDetailsUiEvent directly rather
 * than ErrorStateBase, so it has no message.
 */
package app.checkout.action

internal data object PaymentNotSelectedError : CustomerDetailsUiEvent()
