/*
 * A suspending effect body that reports one top-up card impression for the given card id to the
 * view model.
 */
package com.renvalio.orders.ui.orderdetails.composable

import com.renvalio.orders.ui.orderdetails.OrderDetailsViewModel

internal suspend fun TrackTopUpCardImpressionEffect(
    viewModel: OrderDetailsViewModel,
    trackedCardId: String,
) {
    viewModel.trackTopUpOrderCardImpression(trackedCardId)
}
