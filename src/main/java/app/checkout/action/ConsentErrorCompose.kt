package app.checkout.action

internal data object ConsentErrorCompose : CustomerDetailsUiEvent()
