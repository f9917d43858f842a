/*
 * Singleton event with no data for a click on the free-delivery terms.
 */
package app.checkout.action

internal data object FreeDeliveryTermsAndConditionsClickedCompose : CustomerDetailsUiEvent()
