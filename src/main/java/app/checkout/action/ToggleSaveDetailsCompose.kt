package app.checkout.action

internal data class ToggleSaveDetailsCompose(val isChecked: Boolean) : CustomerDetailsUiEvent()
