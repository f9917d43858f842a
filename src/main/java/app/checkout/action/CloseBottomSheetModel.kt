/*
 * Stateless singleton customer details UI event, matched by type alone since it holds nothing.
 */
package app.checkout.action

data object CloseBottomSheetModel : CustomerDetailsUiEvent()
