/*
 * Singleton customer-details UI event with no payload; as a data object, its toString prints its
 * name.
 */
package app.checkout.action

internal data object ClearNavigation : CustomerDetailsUiEvent()
