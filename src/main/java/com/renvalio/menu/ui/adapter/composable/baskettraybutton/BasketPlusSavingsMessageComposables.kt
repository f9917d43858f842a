/*
 * Holds one composable lambda that renders BasketPlusSavingsMessage with a fixed savings text and
 * a no-op view-tracking callback.
 */
package com.renvalio.menu.ui.adapter.composable.baskettraybutton

import androidx.compose.runtime.Composable
import app.linkify.UiText

object BasketPlusSavingsMessageComposables {

    val basketPlusSavingsMessageLambda: @Composable () -> Unit = {
        BasketPlusSavingsMessage(
            plusSavingsMessage = UiText.fromString("You saved £4.20 in delivery fees with FoodBox+"),
            trackPlusSavingsMessageView = {},
        )
    }
}
