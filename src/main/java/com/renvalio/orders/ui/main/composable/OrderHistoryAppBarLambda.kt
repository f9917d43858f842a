/*
 * Holds the order history app bar as a reusable composable top-bar lambda.
 */
package com.renvalio.orders.ui.main.composable

import androidx.compose.runtime.Composable
import orderhistory.OrderHistoryAppBar

internal object OrderHistoryAppBarLambda {
    val orderHistoryAppBarLambda: @Composable (() -> Unit) = {
        OrderHistoryAppBar()
    }
}
