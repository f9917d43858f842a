/*
 * Holds fixed composable lambdas that show a TopUpCarouselHeader with a ten-minute timer, the
 * free-delivery title and a literal minimum-order subtitle inside a flat Surface in the theme
 * background colour. Each public surface lambda passes one private header lambda as the Surface
 * content.
 */
package com.renvalio.orders.ui.orderdetails.composable.topup

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.resources.orders.OrdersStrings
import app.linkify.UiText
import app.theme3.AppTheme
import ui.prompts.TimerState

internal object TopUpCarouselHeaderSingletons {
    /**
     * The private header lambda declared below is read only when this lambda runs, after the
     * object has finished initialising, so the declaration order does not leave the content null.
     */
    val surfaceLambda: @Composable () -> Unit = {
        Surface(
            color = AppTheme.colors.surfaceBackground,
            tonalElevation = 0.dp,
            shadowElevation = 0.dp,
            border = null,
            content = headerContentLambda
        )
    }

    private val headerContentLambda: @Composable () -> Unit = {
        TopUpCarouselHeader(
            timerState = TimerState.NormalTime(
                remainingTime = UiText.fromString("10:00")
            ),
            title = UiText.fromResource(OrdersStrings.orders_top_up_header_title_free_delivery),
            subTitle = UiText.fromString("£10 Min. order"),
        )
    }
    /**
     * Zero elevation and no border keep the header flat against the background.
     */
    val surfaceWithDeliveryLambda: @Composable () -> Unit = {
        Surface(
            color = AppTheme.colors.surfaceBackground,
            tonalElevation = 0.dp,
            shadowElevation = 0.dp,
            border = null,
            content = headerWithDeliveryLambda
        )
    }

    private val headerWithDeliveryLambda: @Composable () -> Unit = {
        TopUpCarouselHeader(
            timerState = TimerState.NormalTime(
                remainingTime = UiText.fromString("10:00")
            ),
            title = UiText.fromResource(OrdersStrings.orders_top_up_header_title_free_delivery),
            subTitle = UiText.fromString("£10 Min. order"),
        )
    }
}
