/*
 * Composable lambdas that show a DeliveryCodeTag built from one fixed DeliveryCodeTagUiModel.
 * tagLambda draws the tag on its own, and surfaceLambda draws it inside a Material3 Surface by
 * invoking tagLambda, so both render the same tag data.
 */
package com.renvalio.orders.ui.orderdetails.composable.status

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import app.orders.resources.OrdersStringResourceIds
import app.order.model.DeliveryCodeTagUiModel
import drawables.PieIconIds

internal object DeliveryCodeTagComposables {

    internal val tagLambda: @Composable () -> Unit = {
        DeliveryCodeTag(
            uiModel = DeliveryCodeTagUiModel(
                label = OrdersStringResourceIds.orders_delivery_code_value,
                deliveryCode = "17",
                icon = PieIconIds.ic_pie_alert_info_info_circle,
                onClick = ::onInfoClick,
                trackImpression = { }
            )
        )
    }

    internal val surfaceLambda: @Composable () -> Unit = {
        Surface {
            // The Surface supplies the background and content color the tag draws on.
            tagLambda()
        }
    }


    private fun onInfoClick() {
    }

}
