package app.checkout.action

import app.checkout.cash.DisplayPaymentSelection

internal data class SelectPaymentOptionCompose(val paymentSelection: DisplayPaymentSelection?) : CustomerDetailsUiEvent()
