package app.checkout.action

internal data object ConsentAcceptedCompose : CustomerDetailsUiEvent()
