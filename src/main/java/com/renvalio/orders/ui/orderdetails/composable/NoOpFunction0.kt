package com.renvalio.orders.ui.orderdetails.composable

/**
 * A single shared no-argument callback whose invocation does nothing and returns Unit.
 */
private object NoOpFunction0 : () -> Unit {
    override fun invoke() = Unit
}
