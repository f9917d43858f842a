/*
 * Defines three fixed delivery fee section samples as private composable lambdas, each calling
 * BasketDeliveryFeeSection with its own charge string, tag flags and info click handler; each
 * sample has a public lambda that wraps it in a material Surface.
 */
package com.renvalio.menu.ui.basketpage.norsarix.composable

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable

/**
 * Holds the composable lambdas of the delivery fee section previews as singletons, so the same
 * instances are reused across compositions.
 */
object ComposableSingletonsBasketDeliveryFeeSectionKt {
    // No-op click handler.
    private fun noOpClick() {}

    /**
     * Paid sample: the only one of the three that passes an info click handler instead of null.
     */
    private val `deliveryFeeSectionLambda-paid`: @Composable() () -> Unit = {
        BasketDeliveryFeeSection(
            deliveryCharge = "0.68",
            hasTag = false,
            tagEnabled = true,
            onInfoClick = ComposableSingletonsBasketDeliveryFeeSectionKt::noOpClick,
        )
    }

    /**
     * The section lambda is given to Surface as its content rather than called here.
     */
    val `surfaceLambda-paid`: @Composable() () -> Unit = {
        Surface(content = `deliveryFeeSectionLambda-paid`)
    }

    /**
     * Zero charge with hasTag true.
     */
    private val `deliveryFeeSectionLambda-zero`: @Composable() () -> Unit = {
        BasketDeliveryFeeSection(
            deliveryCharge = "0.0",
            hasTag = true,
            tagEnabled = true,
            onInfoClick = null,
        )
    }

    val `surfaceLambda-zero`: @Composable() () -> Unit = {
        Surface(content = `deliveryFeeSectionLambda-zero`)
    }

    /**
     * Charge "1.0" with hasTag false.
     */
    private val `deliveryFeeSectionLambda-1`: @Composable() () -> Unit = {
        BasketDeliveryFeeSection(
            deliveryCharge = "1.0",
            hasTag = false,
            tagEnabled = true,
            onInfoClick = null,
        )
    }

    val `surfaceLambda-1`: @Composable() () -> Unit = {
        Surface(content = `deliveryFeeSectionLambda-1`)
    }
}
