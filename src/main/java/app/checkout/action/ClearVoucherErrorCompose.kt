package app.checkout.action

internal data object ClearVoucherErrorCompose : CustomerDetailsUiEvent()
