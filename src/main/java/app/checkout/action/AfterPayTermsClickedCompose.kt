/*
 * A customer-details UI event with no data, declared as a singleton data object.
 */
package app.checkout.action

internal data object AfterPayTermsClickedCompose : CustomerDetailsUiEvent()
