package app.checkout.action

import app.checkout.DeliveryDisplayState

internal data class DeliveryOptionsLoadedCompose(val deliveryOptionsState: DeliveryDisplayState, val isBenefitChecked: Boolean) : CustomerDetailsUiEvent()
