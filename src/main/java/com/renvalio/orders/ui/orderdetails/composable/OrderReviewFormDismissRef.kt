/*
 * A no-argument callback bound to one view model; each call forwards to
 * onOrderReviewFormBottomSheetDismiss and returns Unit.
 */
package com.renvalio.orders.ui.orderdetails.composable

import com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel

private class OrderReviewFormDismissRef(
    private val viewModel: OrderDetailsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.onOrderReviewFormBottomSheetDismiss()
    }
}
