package com.renvalio.menu.model.mapper

import androidx.compose.runtime.internal.StabilityInferred
import app.basket4.Basket
import app.basket4.QuantityRestriction
import com.renvalio.analytics.EventLogger
import app.basket.display.CaloriesAndServings
import app.basket.display.DisplayItemVariation
import app.basket.display.MenuItem2
import app.basket.display.MenuShowcaseTracking
import app.basket.display.Offer
import app.domain.Category
import app.domain.DomainDishItem
import app.domain.DomainItem
import app.domain.DomainItemVariation
import app.domain.DomainItems
import app.domain.FulfilmentMethod
import app.domain.ItemAndCategoryGarviMex
import app.domain.OmnibusPricing
import app.domain.ProductListTab
import app.domain.ItemPricing
import app.features.MenuHighlightsOfferMessageFeature
import app.menu.EnergyDisplayMode
import app.menu.MenuOverride
import app.tracking.menu.errorItemNotFoundView
import app.tracking.menu.errorItemOfflineView

/**
 * Maps showcase dish items to MenuShowcaseItem entries, pairing each one with its domain item and
 * variation through the variation id.
 */
@StabilityInferred(parameters = 0)
class DisplayDishItemsMapper internal constructor(
    private val eventLogger: EventLogger,
    private val isItemSelfExcluded: IsItemSelfExcluded,
    private val basketItemsSummaryMapper: BasketItemsSummaryMapper,
    private val getQuantityRestrictionState: QuantityRestrictionMapper2,
    private val mapBasketCynoDor: NorsaRixMapper,
    private val menuHighlightsOfferMessageFeature: MenuHighlightsOfferMessageFeature,
) {

    /**
     * Data class holding a pairing of a menu domain item and a domain item variation.
     */
    private data class DisplayDishParams(val menuDomainItem: DomainItem, val domainItemVariation: DomainItemVariation)

    /**
     * Retrieves the menu domain and variation applicable to the given dish item.
     *
     * @param dishItem The dish item to be mapped.
     * @param mappedDomainItems A map of domain items indexed by variation ID.
     * @param menuOverride The menu override, if any, applied to the domain item.
     * @return A pair of `DomainItem` and `DomainItemVariation`, or `null` if no valid pair exists.
     */
    private suspend fun resolveDishItem(
        dishItem: DomainDishItem,
        mappedDomainItems: Map<String, DisplayDishParams>,
        menuOverride: MenuOverride?
    ): DisplayDishParams? {
        val maybeVariationItem = mappedDomainItems[dishItem.variationId]

        /**
         * A dish whose variation id is not in the domain map is dropped. The not-found event is
         * logged only when a menu override is present and the dish is a Navigation type.
         */
        if (maybeVariationItem == null && menuOverride != null) {
            logSelfExcludedEvent(dishItem)
        }

        /**
         * Returns null both when the variation is missing and when the item is self-excluded.
         * Either way, mapNotNull in map leaves the dish out.
         */
        return maybeVariationItem?.let { item ->
            guardSelfExcludedItems(item, mappedDomainItems)
        }
    }

    private suspend fun getOfferMessage(itemAndCategoryGarviMex: ItemAndCategoryGarviMex?, domainItem: DomainItem): Offer {
        // With the feature off, every item gets NoOffer. With it on, the first Offer among the
        // item's messages is used, or NoOffer when the item has none or no messages were supplied.
        return if (menuHighlightsOfferMessageFeature.isFeatureEnabledSafe()) {
            itemAndCategoryGarviMex
                ?.itemIdToGarviMex
                ?.get(domainItem.id)
                ?.filterIsInstance<Offer>()
                ?.firstOrNull() ?: Offer.NoOffer
        } else {
            Offer.NoOffer
        }
    }

    /**
     * Ensures that the selected item is not self-excluded based on the menu domain item and variation map.
     *
     * @param exclusionCandidate The item to check for self-exclusion.
     * @param mappedDomainItems A map of domain items indexed by variation ID.
     * @return The item if it is not self-excluded, or `null` otherwise.
     */
    private suspend fun guardSelfExcludedItems(
        exclusionCandidate: DisplayDishParams,
        mappedDomainItems: Map<String, DisplayDishParams>
    ): DisplayDishParams? {
        // Variation ids asked about by the self-exclusion check are resolved from the same
        // variation map, and ids absent from it resolve to null.
        val isSelfExcluded = isItemSelfExcluded(exclusionCandidate.menuDomainItem) {
            mappedDomainItems[it]?.domainItemVariation
        }
        return if (isSelfExcluded) null else exclusionCandidate
    }

    /**
     * Determines whether an item is allowed to be shown based on the provided menu override.
     *
     * @param dishItem The dish item to check.
     * @param menuOverride Optional menu override details.
     * @return `true` if the item is allowed, otherwise `false`.
     */
    private fun isAllowedByMenuOverride(dishItem: DomainDishItem, menuOverride: MenuOverride?): Boolean =
        menuOverride == null || dishItem.variationId !in menuOverride.offlineVariationIds

    /**
     * Logs an event when a navigation-type dish item has no matching domain item variation.
     *
     * @param dishItem The dish item to log.
     */
    private fun logSelfExcludedEvent(dishItem: DomainDishItem) {
        if (dishItem.type is ProductListTab.Navigation) {
            eventLogger.logEvent(errorItemNotFoundView())
        }
    }

    /**
     * Logs an event when an offline navigation-type catalog item is mapped while a menu override is present.
     *
     * @param dishItem The menu showcase item to log.
     * @param menuOverride Optional menu override details.
     */
    private fun logOverrideEvent(dishItem: MenuItem2.CatalogItem.MenuShowcaseItem, menuOverride: MenuOverride?) {
        // Uses the mapped item's isOffline, so it fires only for offline Navigation items that
        // were kept, which requires hideOfflineItems to be false.
        if (menuOverride != null && dishItem.isOffline && dishItem.dishType is ProductListTab.Navigation) {
            eventLogger.logEvent(errorItemOfflineView())
        }
    }

    /**
     * Builds the nutritional information and serving size details for a dish variation.
     *
     * @param variation The domain item variation.
     * @return A `CaloriesAndServings` object with nutritional and serving details.
     */
    private fun buildDishPriceLabels(variation: DomainItemVariation): CaloriesAndServings = CaloriesAndServings(
        energyContent = variation.nutritionalInfo.energyDisplay,
        numberOfServings = variation.numberOfServings.servingsDisplay,
        hasVariableEnergyContent = false,
        hasVariableServings = false,
        energyUnits = EnergyDisplayMode.NONE
    )

    /**
     * Finds the name of the category that contains the given item ID.
     *
     * @param itemId The ID of the item.
     * @param domainCategories The list of categories to search within.
     * @return The name of the category containing the item, or an empty string if not found.
     */
    private fun findCategoryName(itemId: String, domainCategories: List<Category>): String =
        domainCategories.find { category -> itemId in category.itemIds }?.name.orEmpty()

    /**
     * Maps a dish to a `MenuShowcaseItem` containing relevant catalog and pricing information.
     *
     * @param dishItem The dish item to be mapped.
     * @param displayDishParams The domain item and variation associated with the dish.
     * @param domainCategories List of available categories.
     * @param restaurantId ID of the restaurant.
     * @param menuOverride Optional menu overrides.
     * @param basketItemsSummary The summary of items in the basket.
     * @param basketCynoDor The quantity restrictions for the basket.
     * @param menuCynoDor The quantity restrictions for the menu items.
     * @return A `MenuShowcaseItem` representing the mapped dish.
     */
    private suspend fun mapDish(
        dishItem: DomainDishItem,
        displayDishParams: DisplayDishParams,
        domainCategories: List<Category>,
        restaurantId: String,
        menuOverride: MenuOverride?,
        basketItemsSummary: Map<String, BasketItemsSummaryMapper.BasketItemsSummaryData>,
        basketCynoDor: Map<String, QuantityRestriction>,
        menuCynoDor: Map<String, DomainItems.DomainQuantityRestriction>,
        itemAndCategoryGarviMex: ItemAndCategoryGarviMex?,
        serviceType: FulfilmentMethod,
        omnibusPricing: OmnibusPricing?
    ): MenuItem2.CatalogItem.MenuShowcaseItem {
        val variation = displayDishParams.domainItemVariation
        val domainItem = displayDishParams.menuDomainItem

        // One variation can appear in several basket summary entries, so their quantities are
        // added. Entries with quantity 2 and 1 for the same variation give 3, and no matching
        // entry gives 0.
        val quantityInBasket = basketItemsSummary
            .filter { (_, basketItemSummary) -> basketItemSummary.id == variation.id }
            .map { (_, basketItemSummary) -> basketItemSummary.quantity }
            .sum()

        val discountedPricesFromBackend = itemAndCategoryGarviMex?.itemIdsToDiscountedPrices
        // The shown price and the pre-discount price both come from this result, computed from the
        // backend discounted prices, which may be null, and the variation base price.
        val discountedPriceWithTotalPriceBeforeDiscount = ItemPricing.getItemPrices(
            discountedPricesFromBackend,
            variation.id,
            variation.basePrice
        )

        val dishType = dishItem.type
        // Offline only when an override exists and lists this dish's variation id as offline.
        val isOffline = isHiddenByMenuOverride(dishItem, menuOverride)
        val dishLabels = mapLabels(domainItem.labels)
        val quantityInBasketState = getQuantityRestrictionState
            .buildQuantityState(quantityInBasket, basketCynoDor, domainItem, menuCynoDor)
        // Navigation dishes get 0 and every other type gets 1, and map sorts the results on this
        // value.
        val typeOrder = getDishTypeValue(dishType)
        val offerMessage = getOfferMessage(itemAndCategoryGarviMex, domainItem)
        return MenuItem2.CatalogItem.MenuShowcaseItem(
            id = domainItem.id,
            name = domainItem.name,
            category = findCategoryName(domainItem.id, domainCategories),
            price = discountedPriceWithTotalPriceBeforeDiscount.price,
            isOffline = isOffline,
            images = domainItem.images,
            caloriesAndServings = buildDishPriceLabels(variation),
            initialProductInformation = variation.initialProductInformation,
            isComplex = domainItem.isComplex,
            basketQuantity = quantityInBasket,
            labels = dishLabels,
            emptyList(),
            sortOrder = typeOrder,
            null,
            priceBeforeDiscount = discountedPriceWithTotalPriceBeforeDiscount.priceBeforeDiscount,
            null,
            variations = listOf(buildVariationInfo(variation)),
            quantityRestrictionState = quantityInBasketState,
            requiresConsent = variation.requiresConsent,
            offerMessage = offerMessage,
            minPurchaseAge = domainItem.minPurchaseAge,
            restaurantId = restaurantId,
            dishType = dishType,
            tracking = MenuShowcaseTracking(dishItem.conversationId),
            0,
            lowestPrice = getOmnibusPrice(domainItem, serviceType, omnibusPricing)
        ).also { menuShowcaseItem ->
            logOverrideEvent(menuShowcaseItem, menuOverride)
        }
    }

    /**
     * Builds a map of domain item variations indexed by their variation IDs.
     *
     * @param domainItems The domain items to process.
     * @return A map associating variation IDs with their respective domain items.
     */
    private fun buildDomainItemMap(domainItems: DomainItems): Map<String, DisplayDishParams> =
        domainItems.items.flatMap { domainItem ->
            domainItem.variations.map { DisplayDishParams(domainItem, it) }
        }.associateBy { it.domainItemVariation.id }

    /**
     * Checks if an item is hidden based on the menu override configuration.
     *
     * @param dishItem The dish item to check.
     * @param menuOverride Optional menu overrides.
     * @return `true` if the item is hidden, otherwise `false`.
     */
    private fun isHiddenByMenuOverride(dishItem: DomainDishItem, menuOverride: MenuOverride?): Boolean =
        !isAllowedByMenuOverride(dishItem, menuOverride)

    /**
     * Returns the numeric value associated with a dish type.
     *
     * @param dishType The type of the dish.
     * @return An integer representing the dish type order.
     */
    private fun getDishTypeValue(dishType: ProductListTab): Int =
        if (dishType is ProductListTab.Navigation) 0 else 1

    /**
     * Constructs a `DisplayItemVariation` from a `DomainItemVariation`.
     *
     * @param variation The domain item variation.
     * @return A `DisplayItemVariation` object containing the variation's details.
     */
    private fun buildVariationInfo(variation: DomainItemVariation) = DisplayItemVariation(
        id = variation.id,
        name = variation.name,
        price = variation.basePrice,
        dealVariations = emptyList(),
        requiresConsent = variation.requiresConsent
    )

    /**
     * Maps a list of dish items to a list of [MenuItem2.CatalogItem.MenuShowcaseItem].
     *
     * @param dishItems List of dish items to map.
     * @param domainItems List of domain items used in the mapping process.
     * @param domainCategories List of categories for the items.
     * @param menuOverride Optional menu overrides.
     * @param restaurantId ID of the restaurant.
     * @param serviceType Type of service (e.g., Dine-in).
     * @param basket The user's basket with items and quantities.
     * @param hideOfflineItems Whether to hide offline items.
     * @return A list of mapped [MenuItem2.CatalogItem.MenuShowcaseItem].
     */
    suspend fun map(
        dishItems: List<DomainDishItem>,
        domainItems: DomainItems,
        domainCategories: List<Category>,
        menuOverride: MenuOverride?,
        restaurantId: String,
        serviceType: FulfilmentMethod,
        basket: Basket?,
        itemAndCategoryGarviMex: ItemAndCategoryGarviMex?,
        hideOfflineItems: Boolean,
        omnibusPricing: OmnibusPricing?
    ): List<MenuItem2.CatalogItem.MenuShowcaseItem> {
        // Dine-in returns before any mapping, so for that service type no basket work is done and
        // no events are logged.
        if (serviceType == FulfilmentMethod.DINE_IN) {
            return emptyList()
        }

        // Keyed by variation id. If two domain items share a variation id, associateBy keeps the
        // later one.
        val mappedDomainItems = buildDomainItemMap(domainItems)
        val basketItemsSummary = basketItemsSummaryMapper.summarizeBasket(basket)
        // A null basket is passed on as a null summary.
        val basketCynoDor = mapBasketCynoDor.mapItemsById(basket?.norsaRix)
        val menuCynoDor = domainItems.cynoDor

        // Offline items stay in the list when hideOfflineItems is false and are then mapped with
        // isOffline set. Duplicates by default variation and dish type keep their first
        // occurrence. The stable sort puts Navigation items (order 0) before all others and keeps
        // input order within each group. Positions are numbered from 1 after filtering,
        // deduplication and sorting, so they are contiguous: three surviving items get 1, 2 and 3.
        return dishItems
            .filter { isAllowedByMenuOverride(it, menuOverride) || !hideOfflineItems }
            .mapNotNull { dishItem ->
                resolveDishItem(
                    dishItem = dishItem,
                    mappedDomainItems = mappedDomainItems,
                    menuOverride = menuOverride
                )?.let { displayDishParams ->
                    mapDish(
                        dishItem = dishItem,
                        displayDishParams = displayDishParams,
                        domainCategories = domainCategories,
                        restaurantId = restaurantId,
                        menuOverride = menuOverride,
                        basketItemsSummary = basketItemsSummary,
                        basketCynoDor = basketCynoDor,
                        menuCynoDor = menuCynoDor,
                        itemAndCategoryGarviMex = itemAndCategoryGarviMex,
                        serviceType = serviceType,
                        omnibusPricing = omnibusPricing
                    )
                }
            }
            .distinctBy { listOf(it.variationId, it.dishType) }
            .sortedBy { it.sortOrder }
            .mapIndexed { index, item -> item.copy(dishShowcasePosition = index + 1) }
    }
}
