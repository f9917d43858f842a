package app.checkout.action

internal data class AddressValidationCompose(val isVisible: Boolean) : CustomerDetailsUiEvent()
