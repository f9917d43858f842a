package com.renvalio.serp.restaurantslist.ui.composable.itemlevelcarousel

import androidx.compose.runtime.Composable

internal object ItemLevelCarouselItemComposableSingletons {
    /**
     * formatPrice ignores its second argument and puts the price into the string unformatted.
     */
    val previewLambda: @Composable () -> Unit = {
        ItemLevelCarouselItem(
            item = CarouselDataFactory.createSampleItem(),
            "",
            formatPrice = { price, _ -> "£$price" }
        )
    }
}
