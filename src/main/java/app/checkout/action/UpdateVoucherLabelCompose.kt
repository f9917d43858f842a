/*
 * Singleton customer-details UI event without payload, kept internal to this module.
 */
package app.checkout.action

internal data object UpdateVoucherLabelCompose : CustomerDetailsUiEvent()
