/*
 * Builds a new DeliveryStatePreviewProvider on each run and emits one OrderStatusContent per
 * state, in the provider's order.
 */
package com.renvalio.orders.ui.orderdetails.composable.status

import androidx.compose.runtime.Composable
import app.orders.preview.DeliveryStatePreviewProvider

object OrderStatusComponentComposables {

    val orderStatusLambda: @Composable () -> Unit = {
        val stateList = DeliveryStatePreviewProvider().values.toList()
        stateList.forEach { OrderStatusContent(uiModel = it) }
    }

}
