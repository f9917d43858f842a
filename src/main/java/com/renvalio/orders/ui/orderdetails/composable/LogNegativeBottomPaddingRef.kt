/*
 * A four-argument callback that passes a Dp and three numbers unchanged, in the same order, to the
 * view model's logNegativeBottomPadding.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.ui.unit.Dp
import com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel

private class LogNegativeBottomPaddingRef(
    private val viewModel: OrderDetailsViewModel,
) : (Dp, Float, Int, Float) -> Unit {
    override fun invoke(
        p1: Dp,
        p2: Float,
        p3: Int,
        p4: Float,
    ) = viewModel.logNegativeBottomPadding(p1, p2, p3, p4)
}
