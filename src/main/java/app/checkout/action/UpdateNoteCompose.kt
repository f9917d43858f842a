package app.checkout.action

internal data class UpdateNoteCompose(val customerDetailsField: CustomerDetailsField, val note: String) : CustomerDetailsUiEvent()
