package app.checkout.action

internal data class PlaceOrderEnabledCompose(val isEnabled: Boolean) : CustomerDetailsUiEvent()
