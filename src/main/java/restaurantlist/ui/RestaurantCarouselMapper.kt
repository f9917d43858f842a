/*
 * Turns one item-carousel content block into a layout model, joining it with its restaurant looked
 * up by id. buildHeaderTitle's second result decides whether each card built by toCarouselItem
 * repeats its own offer label, and buildCountBounds works out each card's prices.
 */
package restaurantlist.ui

import app.display2.DisplayCarouselContent
import app.display.DisplayItemLevelCarouselData
import app.display.DisplayItemLevelCarouselData.HeaderData
import app.display.DisplayItemLevelCarouselItemDetails
import app.display.DisplayItemLevelCarouselItemDetails.OfferDetails
import app.display.DisplayItemLevelCarouselItemDetails.PriceDetails
import app.linkify.UiText
import app.placement.CatalogueItem
import app.display2.DisplayRestaurant2
import com.renvalio.serp.screen.model.models.displaydata.ItemCarouselLayout
import com.renvalio.app.R
import fp.fromNullable
import fp.map
import fp.none
import functional.types.Option2 as Option

internal fun toCarousel(
    displayRestaurants: Map<String, DisplayRestaurant2>,
    carousel: DisplayCarouselContent.DisplayItems,
): ItemCarouselLayout {
    // The restaurant may be missing from the map; then the logo and restaurant stay empty and
    // isSponsored falls back to false.
    val restaurant = displayRestaurants[carousel.restaurantId.value]
    val (headerTitle, shouldShowItemOfferLabels) = carousel.items.buildHeaderTitle()
    val headerData =
        HeaderData(
            partnerId = carousel.restaurantId.value,
            carouselId = carousel.carouselId.value,
            partnerLogoUrl = restaurant?.logoUrl?.value.fromNullable(),
            title = carousel.title.map { it.value },
            offerText = headerTitle,
            isSponsored = restaurant?.isSponsored ?: false,
            restaurant = restaurant.fromNullable(),
        )
    val cardData = carousel.items.map { item -> item.toCarouselItem(shouldShowItemOfferLabels) }
    val carouselData =
        DisplayItemLevelCarouselData(
            header = headerData,
            items = cardData,
        )
    return ItemCarouselLayout(carouselData)
}

private fun CatalogueItem.toCarouselItem(shouldShowItemOfferLabels: Boolean) =
    DisplayItemLevelCarouselItemDetails(
        itemId = id.value,
        itemName = name.value,
        imageUrl = imageUrl.value,
        priceDetails = buildCountBounds(this),
        offerDetails = buildOfferLabels(shouldShowItemOfferLabels),
    )

/**
 * Empty when labels are switched off or the item has no offer, so a single shared offer already
 * shown in the header is not repeated on every card.
 */
private fun CatalogueItem.buildOfferLabels(shouldShowItemOfferLabels: Boolean) =
    offer
        .takeIf { shouldShowItemOfferLabels }
        ?.let {
            OfferDetails(
                id = it.id.value,
                title = it.description.value.fromNullable(),
            )
        }.fromNullable()

/**
 * With base 1000 and offer 800 this gives main price 800, regular 1000 and discount 200; with no
 * offer the main price is 1000 and the other two are empty.
 */
private fun buildCountBounds(item: CatalogueItem): PriceDetails {
    val basePrice = item.basePrice.value
    val offerPrice = item.offer?.price?.value

    // With an offer, the base price is the regular price and the difference is the discount.
    val (regularPrice, discount) =
        if (offerPrice != null) {
            basePrice.fromNullable() to (basePrice - offerPrice).fromNullable()
        } else {
            none<Int>() to none<Int>()
        }

    return PriceDetails(
        offerPrice ?: basePrice,
        regularPrice,
        discount,
    )
}

private fun List<CatalogueItem>.buildHeaderTitle(): Pair<Option<UiText>, Boolean> {
    // Items without an offer share a null id and collapse into one entry, so a list mixing offered
    // and plain items counts at least two.
    val distinctOffers = distinctBy { it.offer?.id }
    val distinctOfferDescriptions = distinctOffers.map { it.offer?.description?.value }
    return when (val count = distinctOfferDescriptions.size) {
        // One distinct entry with a description becomes the header text and turns item labels off;
        // without a description, as when no item has an offer, the header stays empty and labels
        // stay on.
        1 ->
            distinctOfferDescriptions.first()?.let {
                UiText.fromString(it).fromNullable() to false
            } ?: (none<UiText>() to true)

        else ->
            if (count > 1) {
                // Several distinct offers get a generic resource title; the zero case below only
                // arises for an empty item list.
                UiText.fromResource(R.string.serp_item_level_carousel_header_generic_offer_title).fromNullable() to true
            } else {
                none<UiText>() to true
            }
    }
}
