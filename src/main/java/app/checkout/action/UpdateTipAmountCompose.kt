package app.checkout.action

internal data class UpdateTipAmountCompose(val tipAmount: Double) : CustomerDetailsUiEvent()
