package app.checkout.action

internal data object ResetTipCompose : CustomerDetailsUiEvent()
