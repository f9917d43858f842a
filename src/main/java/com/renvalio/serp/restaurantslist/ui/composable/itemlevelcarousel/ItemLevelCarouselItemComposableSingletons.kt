package com.renvalio.serp.restaurantslist.ui.composable.itemlevelcarousel

import androidx.compose.runtime.Composable

internal object ItemLevelCarouselItemComposableSingletons {
    /**
     * formatMoney ignores its second argument and puts the price into the string unformatted.
     */
    val previewLambda: @Composable () -> Unit = {
        ItemLevelCarouselItem(
            item = CarouselDataFactory.createSampleItem(),
            "",
            formatMoney = { price, _ -> "£$price" }
        )
    }
}
