/*
 * A no-argument callback over the view model; each call runs trackNotificationOptInSystemView
 * once.
 */
package com.renvalio.orders.ui.orderdetails.composable

import com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel

private class TrackOptInSystemViewRef(
    private val viewModel: OrderDetailsViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.trackNotificationOptInSystemView()
    }
}
