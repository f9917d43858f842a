/*
 * Renders the order-details header by choosing one of four bodies from the subtype of an
 * OrderTrackingUiModel. The public composable returns early on a null model, wraps the rest in a
 * Surface, and passes the sheet state and every size down to a private content function. That
 * function branches on the model, and only the WelvaVex branch receives the sheet state and map
 * dimensions. A preview drives it with an illustration model inside the theme.
 */
package com.renvalio.orders.ui.orderdetails.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.order.model.OrderTrackingUiModel
import welvavex.WelvaVexContent
import app.theme.JetBridgeTheme

/**
 * Each size defaults to 0.dp, so any size a caller omits reaches the children as zero.
 */
@Composable
fun OrderDetailsHeaderComponent(
    uiModel: OrderTrackingUiModel?,
    targetSheetState: SheetValue,
    modifier: Modifier = Modifier,
    mapWidth: Dp = 0.dp,
    mapHeight: Dp = 0.dp,
    animationSize: Dp = 0.dp,
) {
    // Nothing is shown until a header model is available.
    if (uiModel == null) return

    Surface(modifier = modifier) {
        // animationSize is passed on as imageSize, which the illustration, static image and
        // loading branches all share.
        OrderDetailsHeaderContent(
            uiModel = uiModel,
            sheetState = targetSheetState,
            mapWidth = mapWidth,
            mapHeight = mapHeight,
            imageSize = animationSize,
        )
    }
}

@Preview
@Composable
private fun OrderDetailsHeaderComponentPreview() {
    val uiModel = OrderTrackingUiModel.OrderStatusIllustrationUiModel(
        "animation/order_confirmed.lottie",
        "Start of loop animation",
    )

    val sheetState = SheetValue.PartiallyExpanded

    JetBridgeTheme(true) {
        // No sizes are passed here, so the illustration is drawn with a height of 0.dp.
        OrderDetailsHeaderComponent(
            uiModel = uiModel,
            targetSheetState = sheetState,
        )
    }
}

@Composable
private fun OrderDetailsHeaderContent(
    uiModel: OrderTrackingUiModel,
    sheetState: SheetValue,
    mapWidth: Dp,
    mapHeight: Dp,
    imageSize: Dp,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .testTag("order_details_header"),
    ) {
        when (uiModel) {
            is OrderTrackingUiModel.OrderStatusIllustrationUiModel -> {
                OrderStatusIllustrationContent(
                    uiModel = uiModel,
                    height = imageSize,
                )
            }

            is OrderTrackingUiModel.WelvaVexUiModel -> {
                WelvaVexContent(
                    uiModel = uiModel,
                    sheetState = sheetState,
                    width = mapWidth,
                    height = mapHeight,
                )
            }

            is OrderTrackingUiModel.OrderStaticImageUiModel -> {
                OrderStaticImageContent(
                    uiModel = uiModel,
                    size = imageSize,
                )
            }

            // Loading is compared by equality rather than by type, unlike the other three
            // branches.
            OrderTrackingUiModel.Loading -> {
                OrderStatusIllustrationLoading(
                    height = imageSize,
                )
            }
        }
    }
}
