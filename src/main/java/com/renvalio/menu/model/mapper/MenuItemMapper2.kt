/*
 * Turns a DomainItem plus the carousel data inside a DisplayItemSelectorItem into a showcase item,
 * an offer label and a price pair, and builds basket quantity lookups from a Basket. mapMenuItem
 * is the main path: it takes its prices from mapItemPrices, reads basket quantity and product ids
 * from the carousel map, and hands restriction logic to QuantityRestrictionMapper2.
 * mapShowcaseItems then turns already mapped showcase items into text lines. The class keeps no
 * mutable state, so results depend only on the arguments and the three injected collaborators.
 */
package com.renvalio.menu.model.mapper

import app.basket.display.CaloriesAndServings
import app.basket.display.DisplayItemDealVariation
import app.basket.display.DisplayItemSelectorItem
import app.basket.display.DisplayItemVariation
import app.basket.display.ItemSelectorCarouselItemBasketDetails
import app.basket.display.ItemSelectorOffers
import app.basket.display.MenuItem2
import app.basket.display.MenuShowcaseTracking
import app.basket.display.Offer
import app.basket.display.OfferTypes
import app.basket4.Basket
import app.crosssell.items.ItemOfferMapper
import app.domain.DomainItem
import app.domain.DiscountAmount
import app.domain.ProductListTab
import app.linkify.UiText
import app.menu.EnergyDisplayMode
import app.menu.info.InfoSection
import app.menu.display2.ProductInfoFormatter
import model.OfferRecommendation

/**
 * The internal constructor limits creation to this module; the three collaborators are the only
 * fields and are never reassigned.
 */
class MenuItemMapper2 internal constructor(
    private val initialProductInfoFormatterRevamp: ProductInfoFormatter,
    private val getOfferTextForItem: ItemOfferMapper,
    private val getQuantityRestrictionState: QuantityRestrictionMapper2,
) {
    /**
     * Returns one list of text lines per input item, in the same order; each list can be shorter
     * than five or empty, because sections the formatter returns as null are dropped.
     */
    fun mapShowcaseItems(
        menuShowcaseItemList: List<MenuItem2.CatalogItem.MenuShowcaseItem>,
    ): List<List<UiText>> {
        return menuShowcaseItemList.map {
            initialProductInfoFormatterRevamp.format(
                initialProductInformation = it.initialProductInformation,
                caloriesAndServings = it.caloriesAndServings.copy(
                    energyUnits = EnergyDisplayMode.NONE,
                ),
                required = listOf(
                    InfoSection.CaloriesAndServings,
                    InfoSection.Deposit,
                    InfoSection.NetVolume,
                    InfoSection.NetWeight,
                    InfoSection.PricePerUnit,
                ),
            ).filterNotNull()
        }
    }

    /**
     * Several fields get fixed values here (isOffline false, sortOrder 0, empty description,
     * NoOffer, position 0), so callers that need real values must set them on the result.
     */
    fun mapMenuItem(
        domainItem: DomainItem,
        displayItemSelectorItem: DisplayItemSelectorItem,
        conversationId: String,
    ): MenuItem2.CatalogItem.MenuShowcaseItem {
        val prices = mapItemPrices(displayItemSelectorItem, domainItem)
        val basePrice = prices.first
        val offerPrice = prices.second

        val carouselData = displayItemSelectorItem.displayItemSelectorCarouselData
        // This is null when the carousel has no basket map or the item is not in the basket;
        // quantity then falls back to 0 and basketProductIds to an empty list.
        val basketDetail = carouselData.basketAllProductIdsAndQuantities?.get(domainItem.id)
        val basketQuantity = basketDetail?.quantity ?: 0

        val labels = mapLabels(domainItem.labels)
        // Deal items from all deal groups of a variation are flattened into one id and name list,
        // keeping group order.
        val variations = domainItem.variations.map { variation ->
            val dealVariations = variation.dealGroups.flatMap {
                it.dealItemVariations
            }.map { dealVariation ->
                DisplayItemDealVariation(id = dealVariation.id, name = dealVariation.name)
            }

            DisplayItemVariation(
                id = variation.id,
                name = variation.name,
                price = variation.basePrice,
                dealVariations = dealVariations,
                requiresConsent = variation.requiresConsent
            )
        }

        // Restriction state combines the current basket quantity with both the basket-level and
        // menu-level cynoDor data from the carousel.
        val itemQuantityRestrictionState =
            getQuantityRestrictionState.buildQuantityState(
                basketQuantity = basketQuantity,
                basketCynoDor = carouselData.basketCynoDor,
                item = domainItem,
                menuCynoDor = carouselData.menuCynoDor
            )

        // price is the current price and priceBeforeDiscount the struck-through one, which is
        // non-null only when mapItemPrices found a discount.
        return MenuItem2.CatalogItem.MenuShowcaseItem(
            id = domainItem.id,
            name = domainItem.name,
            category = domainItem.category?.name.orEmpty(),
            price = basePrice,
            isOffline = false,
            images = domainItem.images,
            caloriesAndServings = CaloriesAndServings(
                energyContent = domainItem.energyContent,
                numberOfServings = domainItem.numberOfServings,
                hasVariableEnergyContent = domainItem.hasVariableEnergyContent,
                hasVariableServings = domainItem.hasVariableServings,
                energyUnits = domainItem.energyUnits,
            ),
            initialProductInformation = domainItem.initialProductInformation,
            isComplex = domainItem.isComplex,
            basketQuantity = basketQuantity,
            labels = labels,
            basketProductIds = basketDetail?.basketProductIds.orEmpty(),
            sortOrder = 0,
            categoryId = domainItem.category?.id,
            priceBeforeDiscount = offerPrice,
            description = "",
            variations = variations,
            quantityRestrictionState = itemQuantityRestrictionState,
            requiresConsent = domainItem.requiresAgeConsent,
            offerMessage = Offer.NoOffer,
            minPurchaseAge = domainItem.minPurchaseAge,
            restaurantId = displayItemSelectorItem.restaurantId,
            dishType = ProductListTab.Unknown(),
            tracking = MenuShowcaseTracking(
                conversationId = conversationId,
            ),
            dishShowcasePosition = 0,
            lowestPrice = displayItemSelectorItem.lowestPrice,
        )
    }

    /**
     * Takes the first OfferTypes entry stored for the item id, or NoOffer if there is none. If the
     * offer mapper returns null, the result has empty texts and isExclusive false instead of
     * failing.
     */
    fun mapOfferLabels(
        displayItemSelectorItem: DisplayItemSelectorItem,
        displayItemSelectorOffers: ItemSelectorOffers,
        domainItemId: String,
    ): OfferRecommendation {
        val offer = displayItemSelectorItem.displayItemSelectorCarouselData.itemIdToGarviMex?.get(domainItemId)
            ?.filterIsInstance<OfferTypes>()?.firstOrNull() ?: OfferTypes.NoOffer
        return getOfferTextForItem.mapOffer(
            offerMessage = offer,
            displayItemOffers = displayItemSelectorOffers
        ).let {
            OfferRecommendation(
                offerText = it?.offerText ?: UiText.of(""),
                contentDescription = it?.contentDescription ?: UiText.of(""),
                isExclusive = it?.isExclusive ?: false,
            )
        }
    }

    /**
     * Returns the current price first and the price before discount second. With an Item discount
     * of 4.0 and minPrice 5.0 the result is (4.0, 5.0); with no Item discount it is (5.0, null).
     * Discount entries of other DiscountAmount subtypes are ignored.
     */
    fun mapItemPrices(
        displayItemSelectorItem: DisplayItemSelectorItem,
        domainItem: DomainItem,
    ): Pair<Double, Double?> {
        val discountAmount = displayItemSelectorItem.displayItemSelectorCarouselData.itemIdsToDiscountedPrices
            ?.get(domainItem.id)
            ?.filterIsInstance<DiscountAmount.Item>()
            ?.firstOrNull()

        return if (discountAmount != null) {
            Pair(discountAmount.value, domainItem.minPrice)
        } else {
            Pair(domainItem.minPrice, null)
        }
    }

    /**
     * Returns a map keyed by productId for both products and deals; a null basket or null norsaRix
     * gives an empty map.
     */
    fun mapBasketItemQuantities(basket: Basket?): Map<String, ItemSelectorCarouselItemBasketDetails> {
        val productQuantities = basket?.norsaRix?.products?.associate {
            it.productId to ItemSelectorCarouselItemBasketDetails(it.quantity, it.basketProductIds)
        } ?: emptyMap()
        val dealQuantities = basket?.norsaRix?.deals?.associate {
            it.productId to ItemSelectorCarouselItemBasketDetails(it.quantity, it.basketProductIds)
        } ?: emptyMap()
        // On a clash of productId, the deal entry replaces the product entry, because the right
        // side of map plus wins; inside one list, associate keeps the last duplicate.
        return productQuantities + dealQuantities
    }
}
