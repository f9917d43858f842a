package app.checkout.action

internal data class UpdateProjectCodeCompose(val projectCode: String) : CustomerDetailsUiEvent()
