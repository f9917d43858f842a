package app.checkout.action

internal data object ClearCustomTipTextCompose : CustomerDetailsUiEvent()
