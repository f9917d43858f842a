/*
 * Customer details UI event without a payload; every reference points to one object.
 */
package app.checkout.action

data object SelectPaymentCompose : CustomerDetailsUiEvent()
