package app.checkout.action

internal data object HideDialogCompose : CustomerDetailsUiEvent()
