package app.checkout.action

internal data object PaymentMethodErrorCompose : CustomerDetailsUiEvent()
