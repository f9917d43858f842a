package app.checkout.action

import app.checkout.OrderState

internal data class OrderStateChangedCompose(val orderState: OrderState) : CustomerDetailsUiEvent()
