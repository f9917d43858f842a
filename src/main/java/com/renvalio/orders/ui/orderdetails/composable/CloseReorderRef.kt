/*
 * Wraps a view model as a no-argument callback that forwards each call to closeReorder.
 */
package com.renvalio.orders.ui.orderdetails.composable

import com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel

private class CloseReorderRef(private val viewModel: OrderDetailsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.closeReorder()
    }
}
