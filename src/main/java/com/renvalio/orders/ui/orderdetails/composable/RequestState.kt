package com.renvalio.orders.ui.orderdetails.composable

/**
 * The phases of the order status animation's first pass (OrderStatusIllustrationComponent).
 */
internal enum class RequestState {
    INITIAL,
    RUNNING,
    DONE,
}
