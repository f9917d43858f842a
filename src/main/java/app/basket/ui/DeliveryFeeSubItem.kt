package app.basket.ui

import app.basket.fees.DeliveryFeeUiModel

/**
 * One kind of BasketSubItem: the delivery fee row's info icon, carrying the fee details to show.
 */
data class DeliveryFeeSubItem(val uiModel: DeliveryFeeUiModel) : BasketSubItem()
