/*
 * Field-free customer details UI event; it exists as a single data object instance.
 */
package app.checkout.action

data object OnClickVoucherSection : CustomerDetailsUiEvent()
