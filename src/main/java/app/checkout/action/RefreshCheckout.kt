/*
 * A customer-details UI event with no fields, so equality depends only on its type.
 */
package app.checkout.action

internal data object RefreshCheckout : CustomerDetailsUiEvent()
