package app.checkout.action

internal data class UpdateNameCompose(val firstName: String?, val lastName: String?, val isNameEdited: Boolean) : CustomerDetailsUiEvent()
