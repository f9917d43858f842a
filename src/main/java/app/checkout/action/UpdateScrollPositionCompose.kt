package app.checkout.action

internal data class UpdateScrollPositionCompose(val customerDetailsField: CustomerDetailsField, val scrollPosition: Float) : CustomerDetailsUiEvent()
