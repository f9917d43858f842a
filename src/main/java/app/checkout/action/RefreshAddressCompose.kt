package app.checkout.action

internal data object RefreshAddressCompose : CustomerDetailsUiEvent()
