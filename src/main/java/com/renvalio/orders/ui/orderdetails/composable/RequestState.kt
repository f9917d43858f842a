package com.renvalio.orders.ui.orderdetails.composable

/**
 * This enum is private, so only code in this file can refer to these states.
 */
private enum class RequestState {
    INITIAL,
    RUNNING,
    DONE,
}
