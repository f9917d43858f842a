package app.checkout.action

internal data object ExpandNotesCompose : CustomerDetailsUiEvent()
