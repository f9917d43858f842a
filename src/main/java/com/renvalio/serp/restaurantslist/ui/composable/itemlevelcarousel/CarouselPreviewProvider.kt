package com.renvalio.serp.restaurantslist.ui.composable.itemlevelcarousel

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import app.display.DisplayItemLevelCarouselData
import app.display.DisplayItemLevelCarouselItemDetails

/**
 * A preview parameter provider for ItemLevelCarousel previews. Its companion holds sample
 * [DisplayItemLevelCarouselItemDetails] items and a sample eta range configuration.
 */
internal class CarouselPreviewProvider : PreviewParameterProvider<CarouselPreviewProvider.CarouselPreviewParams> {
    /**
     * A getter, so each read builds a new sequence holding a single default params instance, which
     * means one preview per annotated composable.
     */
    override val values: Sequence<CarouselPreviewParams>
        get() = sequenceOf(CarouselPreviewParams())

    /**
     * Carries no fields; previews read sampleItems and sampleConfig from the companion directly.
     */
    class CarouselPreviewParams

    /**
     * In every sample item, savedAmount equals priceBeforeDiscount minus price, e.g. 1240 - 960 =
     * 280, 1250 - 380 = 870 and 1230 - 460 = 770.
     */
    companion object {
        /**
         * A sample list of [DisplayItemLevelCarouselItemDetails] for preview purposes.
         * The list contains products with different prices, discounts, and offers.
         * For example, the items are marked as 20%, 10%, and 50% off.
         */
        val sampleItems: List<DisplayItemLevelCarouselItemDetails> = listOf(
            CarouselDataFactory.createItem(
                itemId = "1",
                itemName = "Coca-Cola Original Taste",
                price = 960,
                priceBeforeDiscount = 1240,
                savedAmount = 280,
                offerId = "offer1",
                offerTitle = "20% off",
            ),
            CarouselDataFactory.createItem(
                itemId = "2",
                itemName = "Holy-Moly 100% Natural Smashed Avocado",
                price = 380,
                priceBeforeDiscount = 1250,
                savedAmount = 870,
                offerId = "offer2",
                offerTitle = "10% off",
            ),
            CarouselDataFactory.createItem(
                itemId = "3",
                itemName = "FAGE Total 5% Greek Yoghurt",
                price = 460,
                priceBeforeDiscount = 1230,
                savedAmount = 770,
                offerId = "offer3",
                offerTitle = "50% off",
            ),
        )

        /**
         * The default eta range data for preview purposes.
         */
        val sampleConfig: DisplayItemLevelCarouselData.EtaRangeData =
            DisplayItemLevelCarouselData.EtaRangeData(
                isDeliveryToggleSelected = true,
                isGrocery = true,
            )
    }
}
