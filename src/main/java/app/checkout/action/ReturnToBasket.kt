/*
 * Singleton event with no data, for returning to the basket.
 */
package app.checkout.action

internal data object ReturnToBasket : CustomerDetailsUiEvent()
