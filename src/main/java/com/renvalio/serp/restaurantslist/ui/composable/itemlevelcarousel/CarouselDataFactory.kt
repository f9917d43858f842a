package com.renvalio.serp.restaurantslist.ui.composable.itemlevelcarousel

import app.display.DisplayItemLevelCarouselData
import app.display.DisplayItemLevelCarouselItemDetails
import app.linkify.UiText
import com.renvalio.serp.restaurantslist.ui.composable.restaurantcard.sampleDisplayRestaurant
import app.display2.DisplayRestaurant2
import fp.fromNullable
import fp.some

/**
 * Data factory for generating sample ItemLevelCarousel data for previews.
 */
internal object CarouselDataFactory {
    /**
     * Creates a sample DisplayItemLevelCarouselItemDetails object with the specified parameters.
     *
     * Example usage:
     * ```
     * val item = CarouselDataFactory.createItem(
     *     itemId = "123",
     *     itemName = "Delicious Burger",
     *     price = 500,
     *     priceBeforeDiscount = 550,
     *     savedAmount = 50,
     *     offerTitle = "10% off"
     * )
     * ```
     */
    fun createItem(
        itemId: String,
        itemName: String,
        price: Int,
        priceBeforeDiscount: Int? = null,
        savedAmount: Int? = null,
        offerId: String = "",
        offerTitle: String? = null,
        imageUrl: String = "",
    ): DisplayItemLevelCarouselItemDetails {
        // The nullable price fields and the title go through fromNullable, while offer is wrapped
        // with some() unconditionally. Even with the default offerId "" and no offerTitle, an
        // offer value is still supplied and only its title varies.
        return DisplayItemLevelCarouselItemDetails(
            itemId = itemId,
            itemName = itemName,
            imageUrl = imageUrl,
            priceDetails =
                DisplayItemLevelCarouselItemDetails.PriceDetails(
                    price = price,
                    priceBeforeDiscount = priceBeforeDiscount.fromNullable(),
                    savedAmount = savedAmount.fromNullable(),
                ),
            offerDetails =
                DisplayItemLevelCarouselItemDetails.OfferDetails(
                    id = offerId,
                    title = offerTitle.fromNullable(),
                ).some(),
        )
    }

    /**
     * Creates a sample DisplayItemLevelCarouselItemDetails object for the preview of a DisplayItemLevelCarouselItemDetails object
     */
    fun createSampleItem() =
        createItem(
            itemId = "1",
            itemName = "Fresh Organic Bananas",
            price = 199,
            priceBeforeDiscount = 299,
            savedAmount = 100,
            offerId = "offer1",
            offerTitle = "20% off",
        )


    /**
     * Creates a sample HeaderData object for use in ItemLevelCarousel previews.
     * This method allows you to specify or override only the fields you care about, and uses sensible defaults for the rest.
     *
     * Example usage:
     * ```
     * val carouselData = CarouselDataFactory.createCarouselPartner(
     *     title = "Save big",
     *     offerText = "Limited time",
     *     isSponsored = false
     * )
     * ```
     */
    fun createCarouselPartner(
        partnerId: String = "partner1",
        carouselId: String = "carousel1",
        partnerLogoUrl: String = "",
        title: String = "Stock up and save",
        offerText: String? = "Offers available",
        isSponsored: Boolean = true,
        restaurant: DisplayRestaurant2? = sampleDisplayRestaurant(0L, ""),
    ): DisplayItemLevelCarouselData.HeaderData {
        // partnerLogoUrl is wrapped with some() even for its "" default, and title goes through
        // fromNullable although it is non-null here. A null offerText skips UiText.of entirely.
        // The default restaurant argument is evaluated on each call that omits it (the card
        // previews' sample, delivering in 25 to 30 minutes). Pass null to build a header without a
        // restaurant.
        return DisplayItemLevelCarouselData.HeaderData(
            partnerId = partnerId,
            carouselId = carouselId,
            partnerLogoUrl = partnerLogoUrl.some(),
            title = title.fromNullable(),
            offerText = offerText?.let { UiText.of(it) }.fromNullable(),
            isSponsored = isSponsored,
            restaurant = restaurant.fromNullable(),
        )
    }
}
