/*
 * Holds a preview lambda that renders ItemLevelCarouselOffer with a fixed, non-null offer string
 * passed through fromNullable.
 */
package com.renvalio.serp.restaurantslist.ui.composable.itemlevelcarousel

import androidx.compose.runtime.Composable
import fp.fromNullable

internal object ItemLevelCarouselOfferComposableSingletons {
    val previewLambda: @Composable () -> Unit = {
        ItemLevelCarouselOffer(
            offer = fromNullable("20% off on orders over £15")
        )
    }
}
