/*
 * Feeds Compose previews one sample carousel item built by CarouselDataFactory.
 */
package com.renvalio.serp.restaurantslist.ui.composable.itemlevelcarousel

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.display.DisplayItemLevelCarouselItemDetails

/**
 * Preview provider for DisplayItemLevelCarouselItemDetails.
 */
internal class ItemPreviewProvider : PreviewParameterProvider<DisplayItemLevelCarouselItemDetails> {
    /**
     * Each read builds a new one-element sequence holding a discounted item with an offer.
     */
    override val values: Sequence<DisplayItemLevelCarouselItemDetails>
        get() = sequenceOf(CarouselDataFactory.createSampleItem())
}
