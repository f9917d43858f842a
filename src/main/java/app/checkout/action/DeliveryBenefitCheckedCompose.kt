package app.checkout.action

internal data class DeliveryBenefitCheckedCompose(val id: String, val isChecked: Boolean) : CustomerDetailsUiEvent()
