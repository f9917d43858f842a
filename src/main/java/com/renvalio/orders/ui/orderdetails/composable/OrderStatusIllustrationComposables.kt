package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.layout.x_2
import androidx.compose.runtime.Composable

/**
 * Composable lambdas for the order status illustration component
 */
internal object OrderStatusIllustrationComposables {
    /**
     * Content lambda that draws nothing
     */
    val illustrationLambda: @Composable (x_2) -> Unit = {
    }
}
