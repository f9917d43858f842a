package app.checkout.action

internal data class UpdateCourierNoteCompose(val note: String) : CustomerDetailsUiEvent()
