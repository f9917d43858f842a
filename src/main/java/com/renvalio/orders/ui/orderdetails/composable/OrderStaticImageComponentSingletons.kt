/*
 * Holds one shared composable lambda that draws OrderStaticImageContent for a fixed header image
 * URL at 48 dp, reused by every caller.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.order.model.OrderTrackingUiModel.OrderStaticImageUiModel

internal object OrderStaticImageComponentSingletons {
    @Suppress("LambdaNaming")
    val orderStaticImageLambda: @Composable () -> Unit =
        @Composable {
            OrderStaticImageContent(
                OrderStaticImageUiModel(
                    imageUrl = "https://cdn.example/images/restaurants/header.jpg",
                ),
                size = 48.dp,
            )
        }
}
