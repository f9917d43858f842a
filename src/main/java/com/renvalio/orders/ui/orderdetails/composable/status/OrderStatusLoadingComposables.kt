/*
 * Wraps OrderStatusLoadingComponent in a composable lambda that takes no arguments.
 */
package com.renvalio.orders.ui.orderdetails.composable.status

import androidx.compose.runtime.Composable

object OrderStatusLoadingComposables {

    val loadingLambda: @Composable () -> Unit = {
        OrderStatusLoadingComponent()
    }
}
