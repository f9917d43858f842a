package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/**
 * Composable lambdas for the order status illustration component
 */
internal object OrderStatusIllustrationComposables {
    /**
     * Content lambda that draws nothing
     */
    val illustrationLambda: @Composable (BoxScope) -> Unit = {
    }
}
