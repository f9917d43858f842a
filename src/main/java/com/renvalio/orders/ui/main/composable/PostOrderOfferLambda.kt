package com.renvalio.orders.ui.main.composable

import androidx.compose.runtime.Composable
import app.theme.JetBridgeTheme
import evtevex.PostOrderTrackingContext
import mivitia.PostOrderOfferComponent

internal object PostOrderOfferLambda {
    /**
     * Theme wrapper applies the bridge theme around the offer content.
     */
    val postOrderOfferLambda: @Composable ((PostOrderTrackingContext) -> Unit) = {
        JetBridgeTheme {
            // The modifier keeps its default; the tracking context is the second parameter
            PostOrderOfferComponent(trackingContext = it)
        }
    }
}
