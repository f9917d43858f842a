/*
 * Payload-free singleton customer-details UI event, internal to this module.
 */
package app.checkout.action

internal data object ReturnToBasketAndClear : CustomerDetailsUiEvent()
