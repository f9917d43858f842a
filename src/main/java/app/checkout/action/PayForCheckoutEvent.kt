package app.checkout.action

/**
 * The customer pressed order and pay; sent when no provider of its own (Google Pay, PayPal) takes
 * the payment, including orders that need no payment.
 */
internal data object PayForCheckoutEvent : CustomerDetailsUiEvent()
