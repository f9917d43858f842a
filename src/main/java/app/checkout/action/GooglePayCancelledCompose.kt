/*
 * A customer-details UI event with no data, with one shared instance as a data object.
 */
package app.checkout.action

internal data object GooglePayCancelledCompose : CustomerDetailsUiEvent()
