/*
 * Turns the view model's onShareIntentFired into a no-argument function object that can be passed
 * around.
 */
package com.renvalio.orders.ui.orderdetails.composable

import com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel

private class ShareIntentFiredRef(private val viewModel: OrderDetailsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onShareIntentFired()
    }
}
