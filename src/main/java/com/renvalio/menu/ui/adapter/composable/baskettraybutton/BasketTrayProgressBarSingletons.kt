package com.renvalio.menu.ui.adapter.composable.baskettraybutton

import androidx.compose.runtime.Composable
import app.basket.display.OfferIcon
import app.basket.display.ProgressBarOffer
import app.basket.display.ProgressBarState
import app.linkify.UiText
import drawables.PieIconIds

/**
 * Holding the lambda in an object means every reference reuses one instance instead of building a
 * new lambda on each composition.
 */
internal object BasketTrayProgressBarSingletons {
    val bannerLambda: @Composable () -> Unit = {
        BasketTrayProgressBar(
            ProgressBarState.ProgressBarInProgress(
                offerProgress = ProgressBarOffer.OfferProgress(
                    offerType = ProgressBarOffer.OfferProgress.OfferType.PERCENT,
                    offerTypeId = "offerId",
                    hasFreeFulfilment = false,
                ),
                message = UiText.fromString("Add £20 to get 10% off this order"),
                shortAmount = 0.20f,
                leftIcon = OfferIcon.ExclusiveIcon,
                rightIcon = OfferIcon.DrawableIcon(
                    PieIconIds.ic_pie_alert_info_info_circle,
                    onClick = {}
                ),
                locationImpaired = null,
            ),
            isEmbedded = false,
            isAtTheRestaurantRegion = true,
            areOrdersEnabled = true,
            basketTraySubcomponent = null,
            interactionCallback = {},
        )
    }
}
