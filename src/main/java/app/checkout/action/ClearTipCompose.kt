/*
 * Singleton customer details UI event with no payload, so all references are the same instance.
 */
package app.checkout.action

data object ClearTipCompose : CustomerDetailsUiEvent()
