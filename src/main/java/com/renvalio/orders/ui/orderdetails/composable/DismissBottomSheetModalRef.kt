/*
 * A no-argument callback holding the view model; each call forwards to dismissBottomSheetModal and
 * returns nothing.
 */
package com.renvalio.orders.ui.orderdetails.composable

import com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel

private class DismissBottomSheetModalRef(private val viewModel: OrderDetailsViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dismissBottomSheetModal()
    }
}
