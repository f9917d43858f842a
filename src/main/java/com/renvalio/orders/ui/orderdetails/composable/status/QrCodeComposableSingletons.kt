/*
 * Holds composable lambdas for previewing the QR code error state. A private lambda builds a
 * QrCodeErrorUiModel from resource-backed UiText with sample arguments and renders
 * QrCodeComponentError with it, and the public surfacePreviewLambda wraps that lambda in a
 * material3 Surface.
 */
package com.renvalio.orders.ui.orderdetails.composable.status

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import app.linkify.FormatArg.StringArg
import app.linkify.UiText
import app.order.model.QrCodeErrorUiModel
import app.resources.orders.OrdersStrings

internal object QrCodeComposableSingletons {
    /**
     * Reachable only through surfacePreviewLambda, which passes it to Surface as its content.
     */
    private val readyForCollectionPreviewLambda: @Composable () -> Unit = {
        val orderNumber = UiText.fromResource(OrdersStrings.orders_stl_order_number, StringArg("000000000"))
        val accessibilityMessage = UiText.fromResource(
            OrdersStrings.orders_stl_qr_component_ready_for_collection,
            StringArg("Restaurant"),
        )
        QrCodeErrorUiModel(
            orderId = orderNumber,
            message = accessibilityMessage,
        ).run {
            QrCodeComponentError(this)
        }
    }

    val surfacePreviewLambda: @Composable () -> Unit = {
        Surface(
            content = readyForCollectionPreviewLambda,
        )
    }
}
