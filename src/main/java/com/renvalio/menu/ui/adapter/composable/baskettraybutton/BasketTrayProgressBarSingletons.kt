/*
 * Holds one fixed composable lambda that renders BasketTrayProgressBar in a collapsed, interactive
 * in-progress state for a sample percent offer at 0.20 progress. Because the lambda is stored in
 * an object-level val, every access returns the same instance.
 */
package com.renvalio.menu.ui.adapter.composable.baskettraybutton

import androidx.compose.runtime.Composable
import app.basket.display.OfferIcon
import app.basket.display.ProgressBarType
import app.basket.display.ProgressBarState
import app.linkify.UiText
import drawables.PieIconIds

internal object BasketTrayProgressBarSingletons {
    /**
     * Every callback here is empty, including the end icon's onClick, so interacting with it
     * changes nothing, and isExpanded stays false.
     */
    val bannerLambda: @Composable () -> Unit = {
        BasketTrayProgressBar(
            ProgressBarState.InProgress(
                progressBarType = ProgressBarType.OfferProgress(
                    offerType = ProgressBarType.OfferProgress.OfferType.PERCENT,
                    offerId = "offerId",
                    isOfferRedeemed = false,
                ),
                description = UiText.fromString("Add £20 to get 10% off this order"),
                progress = 0.20f,
                startIcon = OfferIcon.ExclusiveIcon,
                endIcon = OfferIcon.DrawableIcon(
                    PieIconIds.ic_pie_alert_info_info_circle,
                    onClick = {}
                ),
            ),
            isExpanded = false,
            isInteractive = true,
            showProgressIndicator = true,
            onProgressStateChange = {},
        )
    }
}
