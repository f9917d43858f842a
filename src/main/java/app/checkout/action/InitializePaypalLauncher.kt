/*
 * Singleton event with no data, asking for the PayPal launcher to be set up.
 */
package app.checkout.action

internal data object InitializePaypalLauncher : CustomerDetailsUiEvent()
