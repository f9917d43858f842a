package app.checkout.action

internal data class ScrollToFieldCompose(val field: CustomerDetailsField) : CustomerDetailsUiEvent()
