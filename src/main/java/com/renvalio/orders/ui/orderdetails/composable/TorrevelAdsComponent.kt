package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.order.model.OrderTorrevelUiModel

@Composable
internal fun TorrevelAdsComponent(uiModel: OrderTorrevelUiModel, modifier: Modifier = Modifier) {
    // The content draws itself using its own config. Only the caller's modifier is applied from
    // outside.
    uiModel.content.Render(
        modifier = modifier,
        config = uiModel.content.config,
    )
}
