/*
 * Turns a menu's domain items into the display rows the menu screen shows, and attaches to each
 * row its basket quantity, prices, offers, labels and variations. `map` works out the store-front
 * mode and a basket summary keyed by basket product id, then `mapItems` picks one of two branches.
 * Grocery partners and grid-enabled restaurants get grid or list catalog items with
 * quantity-restriction state. Other restaurants get `RestaurantItem` rows, and each complex item
 * is followed by one `BasketItem` row per matching basket product. `mapAndFilter` runs `map` and
 * then passes the result through the offline-item filter.
 */
package com.renvalio.menu.model.mapper

import app.basket.display.CaloriesAndServings
import app.basket.display.DisplayItemDealVariation
import app.basket.display.DisplayItemVariation
import app.basket.display.DisplayItems
import app.basket.display.MenuItem2 as MenuItem
import app.basket.display.MenuItem2.CatalogItem.GridOrListItem
import app.basket.display.MenuItem2.CatalogItem.RestaurantItem
import app.basket.display.Offer
import app.basket.display.Offer2
import app.basket4.Basket
import app.basket4.ModifierGroup2
import app.basket4.QuantityRestriction
import app.domain.DealGroup2
import app.domain.DomainItem
import app.domain.DomainItemVariation
import app.domain.DomainItems
import app.domain.DomainMenu
import app.domain.FulfilmentMethod
import app.domain.ItemAndCategoryGarviMex
import app.domain.ItemPricing
import app.domain.OmnibusPricing
import app.loyalty.state.LoyaltyCard
import app.menu.EnergyDisplayMode
import app.menu.MenuOverride
import app.menu.mediator.OfflineItemFilter
import businesstype.isGrocery
import com.renvalio.experiment.fullstack.MenuBasketBgEuroFeature
import com.renvalio.menu.model.mapper.BasketItemsSummaryMapper.BasketItemsSummaryData as BasketItemSummary
import currency.ApiCurrency

/**
 * Holds only injected collaborators and no mutable state, so one instance can serve many `map`
 * calls. The basket summary and the restriction map are built again on every call.
 */
internal class DisplayItemsMapper(
    private val basketItemDetailsMapper: ItemDescriptionFormatter,
    private val isItemSelfExcluded: IsItemSelfExcluded,
    private val basketItemsSummaryMapper: BasketItemsSummaryMapper,
    private val filterDisplayItemsIfPreconditionsAreMet: OfflineItemFilter,
    private val getQuantityRestrictionState: QuantityRestrictionMapper2,
    private val mapBasketCynoDor: NorsaRixMapper,
    private val displayEnergyLabelMapper: ProductEnergyLabelMapper,
    private val menuBasketBgEuroFeature: MenuBasketBgEuroFeature
) {

    /**
     * Builds the unfiltered display list; offline items stay in it. Callers that need
     * `hideOfflineItems` honoured should use `mapAndFilter`.
     */
    suspend fun map(
        domainItems: DomainItems,
        menuOverride: MenuOverride?,
        basket: Basket?,
        energyUnits: EnergyDisplayMode,
        itemAndCategoryGarviMex: ItemAndCategoryGarviMex?,
        domainMenu: DomainMenu,
        isMenuSearch: Boolean,
        isGridViewEnabledForRestaurant: Boolean,
        isProductEnergyLabelEnabled: Boolean,
        loyaltyUiModel: LoyaltyCard?,
        omnibusPricing: OmnibusPricing?,
    ): DisplayItems {
        val isGroceryPartner = domainMenu.storeFrontType.isGrocery()
        // The grid layout needs both many product images and a grocery or grid-enabled store. For
        // example, a grocery menu without many images still goes down the grocery branch of
        // `mapItems` but produces `ListItem` rows.
        val isProductGrid =
            domainMenu.hasManyProductImages &&
            (isGroceryPartner || isGridViewEnabledForRestaurant)

        // The summary map is keyed by basket product id, and each value's `id` is the variation id
        // it was ordered as. The lookup helpers below depend on both keys.
        val basketData = basketItemsSummaryMapper.summarizeBasket(basket)
        val serviceType = domainMenu.serviceType

        val displayItemList = mapItems(
            domainItems,
            menuOverride,
            basketData,
            isMenuSearch,
            itemAndCategoryGarviMex,
            isGroceryPartner,
            isProductGrid,
            isGridViewEnabledForRestaurant,
            basket,
            isProductEnergyLabelEnabled,
            loyaltyUiModel,
            serviceType,
            omnibusPricing
        )

        // The energy display mode is passed through unchanged; it does not affect how items are
        // built.
        return DisplayItems(
            energyUnits,
            displayItemList
        )
    }

    /**
     * Defaults energy display to NONE and omnibus pricing to null for callers that have neither.
     * Offline rows are removed or kept by the filter according to the menu's `hideOfflineItems`
     * flag.
     */
    suspend fun mapAndFilter(
        domainItems: DomainItems,
        menuOverride: MenuOverride?,
        basket: Basket?,
        energyUnits: EnergyDisplayMode = EnergyDisplayMode.NONE,
        itemAndCategoryGarviMex: ItemAndCategoryGarviMex?,
        domainMenu: DomainMenu,
        isMenuSearch: Boolean,
        isGridViewEnabledForRestaurant: Boolean,
        isProductEnergyLabelEnabled: Boolean,
        loyaltyUiModel: LoyaltyCard?,
        omnibusPricing: OmnibusPricing? = null
    ): DisplayItems = filterDisplayItemsIfPreconditionsAreMet.filterOfflineItems(
        map(
            domainItems = domainItems,
            menuOverride = menuOverride,
            basket = basket,
            energyUnits = energyUnits,
            itemAndCategoryGarviMex = itemAndCategoryGarviMex,
            domainMenu = domainMenu,
            isMenuSearch = isMenuSearch,
            isGridViewEnabledForRestaurant = isGridViewEnabledForRestaurant,
            isProductEnergyLabelEnabled = isProductEnergyLabelEnabled,
            loyaltyUiModel = loyaltyUiModel,
            omnibusPricing = omnibusPricing
        ),
        domainMenu.hideOfflineItems
    )

    // region private
    private fun mapToMenuItem(
        itemAndCategoryGarviMex: ItemAndCategoryGarviMex?,
        domainItem: DomainItem,
        serviceType: FulfilmentMethod,
        omnibusPricing: OmnibusPricing?,
        domainItems: DomainItems,
        menuOverride: MenuOverride?,
        basketItems: Map<String, BasketItemSummary>,
        isMenuSearch: Boolean,
        isProductGrid: Boolean,
        basketCynoDor: Map<String, QuantityRestriction>,
        isProductEnergyLabelEnabled: Boolean,
        loyaltyUiModel: LoyaltyCard?,
    ): GridOrListItem {
        // Takes the first `Offer` attached to the item id, or `Offer.NoOffer` when there is no
        // offer data or the item has none.
        val offerMessage = itemAndCategoryGarviMex.getItemOfferMessage(domainItem)
        // The lowest price is worked out per fulfilment method and is only passed through to the
        // display item.
        val lowestPrice = getOmnibusPrice(domainItem, serviceType, omnibusPricing)
        val id = domainItem.category?.id
        return createMenuItem(
            domainItem = domainItem,
            menuOverrideData = menuOverride,
            basketItems = basketItems,
            offerMessage = offerMessage,
            isMenuSearch = isMenuSearch,
            categoryId = id,
            itemAndCategoryGarviMex = itemAndCategoryGarviMex,
            isProductGrid = isProductGrid,
            basketCynoDor = basketCynoDor,
            menuCynoDor = domainItems.cynoDor,
            isProductEnergyLabelEnabled = isProductEnergyLabelEnabled,
            loyaltyUiModel = loyaltyUiModel,
            lowestPrice = lowestPrice,
        )
    }

    /**
     * Builds a `GridItem` or a `ListItem` from the same computed values. Only the grid variant
     * also carries an energy label. `domainItem.variations` must not be empty, because the first
     * variation is indexed directly.
     */
    private fun createMenuItem(
        domainItem: DomainItem,
        menuOverrideData: MenuOverride?,
        basketItems: Map<String, BasketItemSummary>,
        offerMessage: Offer,
        isMenuSearch: Boolean,
        categoryId: String?,
        itemAndCategoryGarviMex: ItemAndCategoryGarviMex?,
        isProductGrid: Boolean,
        basketCynoDor: Map<String, QuantityRestriction>,
        menuCynoDor: Map<String, DomainItems.DomainQuantityRestriction>,
        isProductEnergyLabelEnabled: Boolean,
        loyaltyUiModel: LoyaltyCard?,
        lowestPrice: Double?,
    ): GridOrListItem {

        // Uses the discounted price for this item id when the offer data has one, otherwise the
        // item's minimum price. The result carries both the shown price and the price before
        // discount.
        val priceAmount = ItemPricing.getItemPrices(
            itemAndCategoryGarviMex?.itemIdsToDiscountedPrices,
            domainItem.id,
            domainItem.minPrice
        )
        val hasLoyaltyPrice = ItemPricing.isLoyaltyPriced(itemAndCategoryGarviMex, domainItem.id)

        // The loyalty flag is set when either the item id itself or any of its variation ids is
        // loyalty-priced. This differs from `createRestaurantItem`, which checks only the item id.
        val hasLoyaltyVariation = domainItem.variations.any { variation ->
            ItemPricing.isLoyaltyPriced(itemAndCategoryGarviMex, variation.id)
        }

        // Basket product ids are collected for the first variation only, while the quantity on the
        // next line counts every variation.
        val productIds = getBasketProductIds(domainItem.variations[0].id, basketItems)
        val quantity = getBasketQuantity(basketItems, domainItem)
        // Combines the basket quantity with per-product restrictions from the basket and from the
        // menu to decide the quantity controls.
        val quantityState = getQuantityRestrictionState.buildQuantityState(
            basketQuantity = quantity,
            basketCynoDor = basketCynoDor,
            item = domainItem,
            menuCynoDor = menuCynoDor
        )

        // The category name is shown only in search results, where items from different categories
        // are mixed together.
        val menuSearchInfo = getMenuSearchContext(isMenuSearch, domainItem)
        // The item counts as offline only when every one of its variation ids is in the override's
        // offline list. A single offline variation is not enough.
        val isItemInMenuOffline = isItemInMenuOverride(domainItem, menuOverrideData)
        // Each variation keeps its base price and flattens the variations of all its deal groups
        // into one list.
        val displayDealVariations = domainItem.variations.map {
            DisplayItemVariation(
                id = it.id,
                name = it.name,
                price = it.basePrice,
                dealVariations = mapDealsToDomain(it.dealGroups),
                requiresConsent = it.requiresConsent
            )
        }

        val displayLabels = mapLabels(domainItem.labels)
        val images = domainItem.images
        val metadata = createItemMetadata(domainItem)
        val initialProductInformation = domainItem.initialProductInformation

        return if (isProductGrid) {
            // Every catalog row uses `sortOrder` 0, which keeps it ahead of the `BasketItem` rows
            // (order 1) that follow it.
            MenuItem.CatalogItem.GridOrListItem.GridItem(
                id = domainItem.id,
                name = domainItem.name,
                price = priceAmount.price,
                basketQuantity = quantity,
                basketProductIds = productIds,
                sortOrder = 0,
                categoryId = categoryId,
                isOffline = isItemInMenuOffline,
                priceBeforeDiscount = priceAmount.priceBeforeDiscount,
                category = menuSearchInfo,
                description = domainItem.description,
                labels = displayLabels,
                hasVariablePrice = domainItem.hasVariablePrice,
                variations = displayDealVariations,
                images = images,
                caloriesAndServings = metadata,
                offerMessage = offerMessage,
                initialProductInformation = initialProductInformation,
                quantityRestrictionState = quantityState,
                isComplex = domainItem.isComplex,
                requiresConsent = domainItem.requiresAgeConsent,
                energyLabel = displayEnergyLabelMapper.mapEnergyLabel(
                    isProductEnergyLabelEnabled = isProductEnergyLabelEnabled,
                    domainItem = domainItem
                ),
                minPurchaseAge = domainItem.minPurchaseAge,
                loyaltyUiModel = loyaltyUiModel,
                hasLoyaltyPrice = hasLoyaltyPrice || hasLoyaltyVariation,
                lowestPrice = lowestPrice,
            )
        } else {
            MenuItem.CatalogItem.GridOrListItem.ListItem(
                id = domainItem.id,
                name = domainItem.name,
                price = priceAmount.price,
                basketQuantity = quantity,
                basketProductIds = productIds,
                sortOrder = 0,
                categoryId = categoryId,
                isOffline = isItemInMenuOffline,
                priceBeforeDiscount = priceAmount.priceBeforeDiscount,
                category = menuSearchInfo,
                description = domainItem.description,
                labels = displayLabels,
                hasVariablePrice = domainItem.hasVariablePrice,
                variations = displayDealVariations,
                images = images,
                caloriesAndServings = metadata,
                offerMessage = offerMessage,
                initialProductInformation = initialProductInformation,
                quantityRestrictionState = quantityState,
                isComplex = domainItem.isComplex,
                requiresConsent = domainItem.requiresAgeConsent,
                minPurchaseAge = domainItem.minPurchaseAge,
                loyaltyUiModel = loyaltyUiModel,
                hasLoyaltyPrice = hasLoyaltyPrice || hasLoyaltyVariation,
                lowestPrice = lowestPrice
            )
        }
    }

    /**
     * Builds the restaurant row and pairs it with the offer data. The later `flatMap` in
     * `mapItems` needs that data to price basket rows for complex items.
     */
    private fun buildDataForBasketItem(
        itemAndCategoryGarviMex: ItemAndCategoryGarviMex?,
        domainItem: DomainItem,
        serviceType: FulfilmentMethod,
        omnibusPricing: OmnibusPricing?,
        menuOverride: MenuOverride?,
        basketItems: Map<String, BasketItemSummary>,
        isMenuSearch: Boolean,
    ): DataForBasketItem {
        val offerMessage = itemAndCategoryGarviMex.getItemOfferMessage(domainItem)
        // List-row offer text is taken from the `Offer2` entries for the item, falling back to
        // `Offer2.NullOffer`.
        val listItemOfferMessage = itemAndCategoryGarviMex.getListItemOfferMessage(domainItem)
        // Offer restrictions are looked up by the item's category id, not its item id.
        val bogofBogohpMixMatch = itemAndCategoryGarviMex.getItemOfferRestrictions(domainItem)
        val lowestPrice = getOmnibusPrice(domainItem, serviceType, omnibusPricing)

        val id = domainItem.category?.id
        val item = createRestaurantItem(
            domainItem = domainItem,
            menuOverrideData = menuOverride,
            basketItems = basketItems,
            offerMessage = offerMessage,
            bogofBogohpMixMatch = bogofBogohpMixMatch,
            listItemOfferMessage = listItemOfferMessage,
            isMenuSearch = isMenuSearch,
            categoryId = id,
            itemAndCategoryGarviMex = itemAndCategoryGarviMex,
            lowestPrice = lowestPrice,
        )
        return DataForBasketItem(item, itemAndCategoryGarviMex)
    }

    /**
     * Builds a `RestaurantItem`, which has no quantity-restriction state or energy label but does
     * carry the category offer restrictions and the list-row offer message.
     */
    private fun createRestaurantItem(
        domainItem: DomainItem,
        menuOverrideData: MenuOverride?,
        basketItems: Map<String, BasketItemSummary>,
        offerMessage: Offer,
        bogofBogohpMixMatch: BogofBogohpMixMatch,
        listItemOfferMessage: Offer2,
        isMenuSearch: Boolean,
        categoryId: String?,
        itemAndCategoryGarviMex: ItemAndCategoryGarviMex?,
        lowestPrice: Double?,
    ): RestaurantItem {
        // Like the catalog path, this indexes the first variation, so items with no variations are
        // not supported here.
        val productIds = getBasketProductIds(domainItem.variations[0].id, basketItems)

        val priceAmount = ItemPricing.getItemPrices(
            itemAndCategoryGarviMex?.itemIdsToDiscountedPrices,
            domainItem.id,
            domainItem.minPrice
        )
        // Only the item id is checked for loyalty pricing on restaurant rows; variations are not
        // consulted.
        val hasLoyaltyPrice = ItemPricing.isLoyaltyPriced(itemAndCategoryGarviMex, domainItem.id)

        // The quantity here comes from the first basket product id of the first variation only.
        // For example, ids [p1, p2] with quantities 2 and 1 give 2, and no ids give 0.
        val quantity = getBasketQuantityForProducts(productIds, basketItems)
        val isItemInMenuOffline = isItemInMenuOverride(domainItem, menuOverrideData)
        val menuSearchInfo = getMenuSearchContext(isMenuSearch, domainItem)

        val displayLabels = mapLabels(domainItem.labels)
        val displayDealVariations = domainItem.variations.map {
            DisplayItemVariation(
                id = it.id,
                name = it.name,
                price = it.basePrice,
                dealVariations = mapDealsToDomain(it.dealGroups),
                requiresConsent = it.requiresConsent
            )
        }
        val images = domainItem.images
        val itemMetadata = createItemMetadata(domainItem)
        val initialProductInformation = domainItem.initialProductInformation

        return RestaurantItem(
            id = domainItem.id,
            name = domainItem.name,
            price = priceAmount.price,
            basketQuantity = quantity,
            basketProductIds = productIds,
            sortOrder = 0,
            categoryId = categoryId,
            isOffline = isItemInMenuOffline,
            priceBeforeDiscount = priceAmount.priceBeforeDiscount,
            category = menuSearchInfo,
            description = domainItem.description,
            labels = displayLabels,
            hasVariablePrice = domainItem.hasVariablePrice,
            variations = displayDealVariations,
            images = images,
            caloriesAndServings = itemMetadata,
            initialProductInformation = initialProductInformation,
            isComplex = domainItem.isComplex,
            requiresConsent = domainItem.requiresAgeConsent,
            offerMessage = offerMessage,
            minPurchaseAge = domainItem.minPurchaseAge,
            bogofBogohpMixMatch = bogofBogohpMixMatch,
            listItemOfferMessage = listItemOfferMessage,
            lowestPrice = lowestPrice,
        )
    }

    /**
     * Adds up the quantities of all basket summaries whose variation id belongs to this item. For
     * example, with variations A and B and basket lines A×2, B×1 and C×3, the result is 3.
     */
    private fun getBasketQuantity(
        basketItems: Map<String, BasketItemSummary>,
        domainItem: DomainItem
    ) = basketItems.values
        .filter { basketItemSummary ->
            val matchedBasketVariations =
                domainItem.variations.find { variationItem ->
                    basketItemSummary.id == variationItem.id
                }
            matchedBasketVariations != null
        }
        .sumOf { it.quantity }

    /**
     * Returns an empty string outside search, or when the item has no category.
     */
    private fun getMenuSearchContext(
        isMenuSearch: Boolean,
        domainItem: DomainItem
    ) = if (isMenuSearch) domainItem.category?.name.orEmpty() else ""

    /**
     * Returns false when there is no override. Otherwise it returns true only if the override's
     * offline ids include all of the item's variation ids.
     */
    private fun isItemInMenuOverride(
        domainItem: DomainItem,
        menuOverride: MenuOverride?
    ) = menuOverride?.offlineVariationIds?.containsAll(
        domainItem.variations.map { it.id }
    ) ?: false



    /**
     * Both branches drop self-excluded items through `guardSelfExcludedItem` plus `mapNotNull`.
     * The chosen branch decides the row type: catalog `GridOrListItem`s, or `RestaurantItem`s
     * expanded with basket rows.
     */
    private suspend fun mapItems(
        domainItems: DomainItems,
        menuOverrideData: MenuOverride?,
        basketItems: Map<String, BasketItemSummary>,
        isMenuSearch: Boolean,
        itemAndCategoryGarviMex: ItemAndCategoryGarviMex?,
        isGroceryPartner: Boolean,
        isProductGrid: Boolean,
        isGridViewEnabledForRestaurant: Boolean,
        basket: Basket?,
        isProductEnergyLabelEnabled: Boolean,
        loyaltyUiModel: LoyaltyCard?,
        serviceType: FulfilmentMethod,
        omnibusPricing: OmnibusPricing?
    ): List<MenuItem> = if (isGroceryPartner || isGridViewEnabledForRestaurant) {
        // The basket restrictions are mapped once per call and shared by every item, instead of
        // being rebuilt for each item.
        val basketCynoDor =
            mapBasketCynoDor.mapItemsById(basket?.norsaRix)

        domainItems.items.mapNotNull { domainItem ->
            guardSelfExcludedItem(domainItem, domainItems.variationsLookup) {
                mapToMenuItem(
                    itemAndCategoryGarviMex = itemAndCategoryGarviMex,
                    domainItem = domainItem,
                    serviceType = serviceType,
                    omnibusPricing = omnibusPricing,
                    domainItems = domainItems,
                    menuOverride = menuOverrideData,
                    basketItems = basketItems,
                    isMenuSearch = isMenuSearch,
                    isProductGrid = isProductGrid,
                    basketCynoDor = basketCynoDor,
                    isProductEnergyLabelEnabled = isProductEnergyLabelEnabled,
                    loyaltyUiModel = loyaltyUiModel,
                )
            }
        }
    } else {
        // The restaurant path runs in two passes: it first builds one `DataForBasketItem` per kept
        // item, then expands complex items into several rows.
        domainItems.items
            .mapNotNull { domainItem ->
                guardSelfExcludedItem(domainItem, domainItems.variationsLookup) {
                    buildDataForBasketItem(
                        itemAndCategoryGarviMex = itemAndCategoryGarviMex,
                        domainItem = domainItem,
                        serviceType = serviceType,
                        omnibusPricing = omnibusPricing,
                        menuOverride = menuOverrideData,
                        basketItems = basketItems,
                        isMenuSearch = isMenuSearch,
                    )
                }
            }
            .flatMap { dataForBasketItem ->
                val restaurantItem = dataForBasketItem.item

                // Complex items are followed by one row per basket product, so each configured
                // instance shows separately under its parent. Simple items produce a single row.
                if (restaurantItem.isComplex) {
                    mutableListOf<MenuItem>(restaurantItem).apply {
                        // The basket currency code is resolved to `ApiCurrency` and passed to each
                        // basket row; the result is nullable.
                        val currency = ApiCurrency.fromCode(basket?.currency)
                        addAll(mapProductsInBasketToBasketItems(
                            restaurantItem,
                            basketItems,
                            dataForBasketItem.itemAndCategoryGarviMex,
                            currency,
                        ))
                    }
                } else {
                    listOf(restaurantItem)
                }
            }
    }



    /**
     * Flattens the variations of every deal group into one list, keeping group order. An empty
     * group list gives an empty list.
     */
    private fun mapDealsToDomain(dealGroups: List<DealGroup2>): List<DisplayItemDealVariation> =
        dealGroups.map { group ->
            group.dealItemVariations.map {
                DisplayItemDealVariation(
                    id = it.id,
                    name = it.name
                )
            }
        }.flatten()


    /**
     * For each variation of the restaurant item, emits a `BasketItem` for every basket product
     * ordered as that variation. Product ids with no summary in the map are skipped.
     */
    private suspend fun mapProductsInBasketToBasketItems(
        restaurantItem: RestaurantItem,
        basketItems: Map<String, BasketItemSummary>,
        itemAndCategoryGarviMex: ItemAndCategoryGarviMex?,
        currency: ApiCurrency?,
    ): List<MenuItem> = mutableListOf<MenuItem>().apply {
        // The base price is resolved per variation, including discounts, before it is combined
        // with the basket line's extras in `mapBasketPrice`.
        restaurantItem.variations.forEach { variation ->
            addAll(getBasketProductIds(variation.id, basketItems).mapNotNull { productId ->
                val (price, priceBeforeDiscount) = ItemPricing.getItemPrices(
                    itemAndCategoryGarviMex?.itemIdsToDiscountedPrices,
                    variation.id,
                    variation.price
                )
                // The row keeps the parent's id, name, category and offer so it groups with its
                // parent. Quantity, product ids and the description come from the basket line.
                basketItems[productId]?.let { summary ->
                    MenuItem.BasketItem(
                        id = restaurantItem.id,
                        name = restaurantItem.name,
                        price = mapBasketPrice(price, summary),
                        basketQuantity = summary.quantity,
                        basketProductIds = summary.basketProductIds,
                        sortOrder = 1,
                        categoryId = restaurantItem.categoryId,
                        isOffline = restaurantItem.isOffline,
                        priceBeforeDiscount = priceBeforeDiscount,
                        isComplex = restaurantItem.isComplex,
                        requiresConsent = restaurantItem.requiresConsent,
                        offerMessage = restaurantItem.offerMessage,
                        description = if (summary.dealGroups.isNotEmpty()) {
                            // Deal selections take precedence over modifiers when the description
                            // is built. A line with neither shows just its variation text.
                            basketItemDetailsMapper.formatDealDescription(
                                summary.variation,
                                summary.dealGroups
                            )
                        } else if (summary.modifiersGroups.isNotEmpty()) {
                            basketItemDetailsMapper.formatVariationWithModifiers(
                                summary.variation,
                                summary.modifiersGroups
                            )
                        } else {
                            summary.variation
                        },
                        noModifierOrDealSelectionsMade = summary.hasNoDealsOrModifiers(),
                        currency = currency,
                    )
                }
            })
        }
    }

    /**
     * True when the basket line has neither modifier groups nor deal groups, which marks rows with
     * no selections made.
     */
    private fun BasketItemSummary.hasNoDealsOrModifiers(): Boolean =
        modifiersGroups.isEmpty() && dealGroups.isEmpty()

    /**
     * Collects the product ids of every basket line ordered as the given variation id, flattened
     * into one list. The result is empty if there are none.
     */
    private fun getBasketProductIds(id: String, basketItems: Map<String, BasketItemSummary>): List<String> =
        basketItems.values.filter {
            it.id == id
        }.flatMap { it.basketProductIds }

    /**
     * Looks only at the first product id. The result is 0 when the list is empty or that id has no
     * summary.
     */
    private fun getBasketQuantityForProducts(
        basketProductIds: List<String>,
        basketItems: Map<String, BasketItemSummary>,
    ): Int =
        basketProductIds.map {
            basketItems[it]?.quantity
        }.firstOrNull() ?: 0

    /**
     * Copies the item's energy and serving fields into the display model unchanged.
     */
    private fun createItemMetadata(item: DomainItem): CaloriesAndServings {
        return CaloriesAndServings(
            energyContent = item.energyContent,
            numberOfServings = item.numberOfServings,
            hasVariableEnergyContent = item.hasVariableEnergyContent,
            hasVariableServings = item.hasVariableServings,
            energyUnits = item.energyUnits
        )
    }

    /**
     * Returns null for self-excluded items so that `mapNotNull` drops them. Otherwise it runs the
     * given action and returns its result. The exclusion check gets a lookup function to resolve
     * variation ids to domain variations.
     */
    private suspend fun <Result> guardSelfExcludedItem(
        domainItem: DomainItem,
        domainItemVariationsLookup: Map<String, DomainItemVariation>,
        guardedAction: () -> Result
    ) =
        if (
            isItemSelfExcluded(domainItem) {
                getVariationById(domainItemVariationsLookup, it)
            }
        ) {
            null
        } else {
            guardedAction()
        }

    private fun getVariationById(
        domainItemVariationsLookup: Map<String, DomainItemVariation>,
        variationId: String
    ) = domainItemVariationsLookup[variationId]

    /**
     * With the feature on, uses the basket's discounted price when it is above zero, otherwise its
     * total price. With the feature off, adds modifier prices and deal product totals to the
     * variation price and multiplies by quantity. For example, (5.0 + 1.5 + 2.0) × 2 = 17.0.
     */
    private suspend fun mapBasketPrice(variationPrice: Double, basketData: BasketItemSummary) =
        with(menuBasketBgEuroFeature) {
            if (isFeatureEnabledSafe()) {
                basketData.discountedPrice
                    ?.takeIf { it > 0 }
                    ?: basketData.totalPrice
            } else {
                ((variationPrice + basketData.modifiersGroups.sumModifierQuantities()) + basketData.dealGroups.sumDealQuantities()) * basketData.quantity
            }
        }

    /**
     * Sums the `price` of every modifier across all groups. A null list gives 0.0.
     */
    private fun List<ModifierGroup2>?.sumModifierQuantities() =
        this?.fold(0.0) { total, modifierGroup ->
            total + modifierGroup.modifiers.fold(0.0) { groupTotal, modifier ->
                groupTotal + modifier.price
            }
        } ?: 0.0

    /**
     * Sums `totalPrice` over every product in every deal group. An empty list gives 0.0.
     */
    private fun List<app.basket4.DealGroup2>.sumDealQuantities() =
        this.sumOf { dealGroup ->
            dealGroup.products.sumOf { product -> product.totalPrice }
        }

    private fun ItemAndCategoryGarviMex?.getItemOfferMessage(domainItem: DomainItem): Offer =
        this?.itemIdToGarviMex?.get(
            domainItem.id
        )?.filterIsInstance<Offer>()?.firstOrNull() ?: Offer.NoOffer

    /**
     * Uses the same lookup as `getItemOfferMessage` but keeps `Offer2` entries, falling back to
     * `Offer2.NullOffer`.
     */
    private fun ItemAndCategoryGarviMex?.getListItemOfferMessage(domainItem: DomainItem): Offer2 =
        this?.itemIdToGarviMex?.get(
            domainItem.id
        )?.filterIsInstance<Offer2>()?.firstOrNull() ?: Offer2.NullOffer

    /**
     * A default-constructed `BogofBogohpMixMatch` is used when there is no offer data or no entry
     * for the category.
     */
    private fun ItemAndCategoryGarviMex?.getItemOfferRestrictions(domainItem: DomainItem): BogofBogohpMixMatch =
        this?.categoryBogofBogohpMixMatchMap?.get(domainItem.category?.id)
            ?: BogofBogohpMixMatch()

    /**
     * Keeps the offer data next to its row between the two passes of the restaurant branch, so the
     * expansion step can price basket rows with the same discounts.
     */
    private data class DataForBasketItem(
        val item: RestaurantItem,
        val itemAndCategoryGarviMex: ItemAndCategoryGarviMex?
    )
    // endregion
}
