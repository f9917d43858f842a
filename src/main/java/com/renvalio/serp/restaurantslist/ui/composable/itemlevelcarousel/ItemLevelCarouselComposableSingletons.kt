/*
 * Holds a ready-made preview of ItemLevelCarousel built from the sample partner header, sample
 * items and sample ETA config.
 */
package com.renvalio.serp.restaurantslist.ui.composable.itemlevelcarousel

import androidx.compose.runtime.Composable
import app.display.DisplayItemLevelCarouselData

internal object ItemLevelCarouselComposableSingletons {
    val previewLambda: @Composable () -> Unit = {
        ItemLevelCarousel(
            carouselData = DisplayItemLevelCarouselData(
                header = CarouselDataFactory.createCarouselPartner(),
                items = CarouselPreviewProvider.sampleItems,
            ),
            etaRangeData = CarouselPreviewProvider.sampleConfig,
            formatMoney = { price, _ -> "£%.2f".format(price) },
        )
    }
}
