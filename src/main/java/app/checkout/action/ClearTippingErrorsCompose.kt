/*
 * Payload-free customer details UI event; as a data object, its toString is simply its name.
 */
package app.checkout.action

data object ClearTippingErrorsCompose : CustomerDetailsUiEvent()
