package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.order.model.OrderTorrevelUiModel

@Composable
internal fun TorrevelAdsComponent(uiModel: OrderTorrevelUiModel, modifier: Modifier = Modifier) {
    // The content draws itself through its own wrapper. Only the caller's modifier is applied from
    // outside.
    uiModel.content.torrevelUiWrapper.Render(
        model = uiModel.content,
        modifier = modifier,
    )
}
