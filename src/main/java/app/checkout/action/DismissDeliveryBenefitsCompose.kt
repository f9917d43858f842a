package app.checkout.action

internal data object DismissDeliveryBenefitsCompose : CustomerDetailsUiEvent()
