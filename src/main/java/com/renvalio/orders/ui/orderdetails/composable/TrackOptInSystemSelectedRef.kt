/*
 * A one-argument callback that passes its Boolean unchanged to the view model's
 * trackNotificationOptInSystemSelected and returns that call's result.
 */
package com.renvalio.orders.ui.orderdetails.composable

import com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel

private class TrackOptInSystemSelectedRef(
    private val viewModel: OrderDetailsViewModel,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = viewModel.trackNotificationOptInSystemSelected(p1)
}
