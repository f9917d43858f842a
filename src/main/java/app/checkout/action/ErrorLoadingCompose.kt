/*
 * A customer-details UI event with no data, and as a data object it gets a readable generated
 * toString.
 */
package app.checkout.action

internal data object ErrorLoadingCompose : CustomerDetailsUiEvent()
