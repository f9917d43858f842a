/*
 * Singleton event with no data, asking for customer details to load.
 */
package app.checkout.action

internal data object LoadCustomerDetails : CustomerDetailsUiEvent()
