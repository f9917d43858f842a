/*
 * Singleton event with no data, signalling an incomplete address.
 */
package app.checkout.action

internal data object IncompleteAddressError : CustomerDetailsUiEvent()
