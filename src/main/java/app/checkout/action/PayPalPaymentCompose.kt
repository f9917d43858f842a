package app.checkout.action

/**
 * Order and pay with PayPal while the PayPal SDK feature is on.
 */
internal data object PayPalPaymentCompose : CustomerDetailsUiEvent()
