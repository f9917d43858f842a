/*
 * Builds the display model for an item selector screen out of a menu's domain items and the
 * current basket. mapItem reads the basket-dependent inputs: the matching basket line, the basket
 * quantities, the restrictions and the group-order summary. It passes them to
 * createDisplayItemSelectorItem, which locates the requested item and maps each of its variations.
 * Each variation maps its modifier groups and deal groups. Each deal group maps its deal
 * variations, which reuse the modifier-group mapping with the deal group's id so that basket
 * quantities are read from the deal's products. Discounted prices, offline flags from the
 * MenuOverride and preselected choice counts are resolved at every level, and no state is kept
 * between calls beyond the injected collaborators.
 */
package com.renvalio.menu.model.mapper

import app.basket4.Basket
import app.basket4.DealProduct
import app.basket4.GroupSummary
import app.basket4.ModifierGroup2
import app.basket4.ParticipantRole
import app.basket4.QuantityRestriction
import app.basket4.getRole
import businesstype.BusinessType
import reporting.ContentReportUrlBuilder
import app.basket.display.BasketOffer
import app.basket.display.CaloriesAndServings
import app.basket.display.DisplayItemSelectorCarouselData
import app.basket.display.DisplayItemSelectorDealGroup
import app.basket.display.DisplayItemSelectorDealVariation
import app.basket.display.DisplayItemSelectorItem
import app.basket.display.DisplayItemSelectorModifier
import app.basket.display.DisplayItemSelectorModifierGroup
import app.basket.display.ItemSelectorCarouselItemBasketDetails
import app.basket.display.ItemSelectorGroupSummary
import app.basket.display.ItemSelectorVariation
import app.basket.display.MenuAvailability
import app.basket.display.OfferTypes
import app.basket.display.VisibilityOption
import app.domain.Category
import app.domain.CategoryItemPrices
import app.domain.DealGroup2
import app.domain.DomainItem
import app.domain.DomainItemDealVariation
import app.domain.DomainItemModifier
import app.domain.DomainItemModifierGroup
import app.domain.DomainItemVariation
import app.domain.ItemAndCategoryGarviMex
import app.domain.ItemPricing
import app.domain.DomainItems.DomainQuantityRestriction
import app.domain.OmnibusPricing
import app.features.DealVariationItemSelectorFeature
import app.menu.logging.MenuLogger
import app.menu.logging.OrderingEvent
import app.loyalty.state.LoyaltyCard
import app.menu.EnergyDisplayMode
import app.menu.MenuOverride
/**
 * Holds no per-call state apart from its injected collaborators, so one instance can map any
 * number of items. Because the class is open, its protected helpers can be called from subclasses.
 */
open class MenuItemMapper internal constructor(
    private val menuLogger: MenuLogger,
    private val resolveCategory: CategoryLookup,
    private val reportProblemUrlGenerator: ContentReportUrlBuilder,
    private val getQuantityRestrictionState: QuantityRestrictionMapper2,
    private val mapBasketCynoDor: NorsaRixMapper,
    private val displayEnergyLabelMapper: ProductEnergyLabelMapper,
    private val displayRecommendationMapper: MenuItemMapper2,
    private val menuDealVariationItemSelectorFeature: DealVariationItemSelectorFeature,
) {

    /**
     * Gathers everything that depends on the basket here and tolerates a null basket. In that case
     * there is no basket line, and the group summary, basket id and notes quota are all null. It
     * then passes these values, with the caller's flags, to createDisplayItemSelectorItem.
     */
    @Suppress("LongParameterList")
    fun mapItem(
        domainItems: List<DomainItem>,
        basket: Basket?,
        itemId: String,
        basketProductIds: List<String>,
        restaurantId: String,
        storeFrontType: BusinessType,
        restaurantName: String,
        menuOverride: MenuOverride?,
        selectedVariationId: String?,
        categories: List<Category>,
        itemAndCategoryGarviMex: ItemAndCategoryGarviMex?,
        isCertifiedPharmacy: Boolean,
        menuCynoDor: Map<String, DomainQuantityRestriction>,
        hasProductDetailsEnabled: Boolean,
        supportsItemLevelNotes: Boolean,
        isSellaFenEnabled: Boolean,
        isProductEnergyLabelEnabled: Boolean,
        serviceTypeString: String,
        hasGroceryRecommendationCarousel: Boolean,
        loyaltyUiModel: LoyaltyCard?,
        hasLoyaltyPrice: Boolean,
        omnibusPricing: OmnibusPricing?,
    ): DisplayItemSelectorItem {
        // Matching uses exact list equality on basketProductIds, so the order and length of the
        // ids must agree with the basket entry.
        val basketItem = basket.findBasketItem(basketProductIds)
        // Holds quantities for every product in the basket, not only the one being edited. They go
        // into the carousel data rather than into this item's own quantity.
        val allBasketItemQuantities: Map<String, ItemSelectorCarouselItemBasketDetails> = displayRecommendationMapper.mapBasketItemQuantities(basket)
        val groupSummary = basket?.groupSummary
        val basketId = basket?.basketId
        // These restrictions already apply in the basket. They are combined with the menu-level
        // restrictions when the quantity state is built, and passed on again to the carousel.
        val basketCynoDor: Map<String, QuantityRestriction> =
            mapBasketCynoDor.mapItemsById(basket?.norsaRix)
        // Null when there is no basket or no remaining count; resolveNotesState treats null as a
        // quota that is not yet reached.
        val customerNotesRemaining = basket?.norsaRix?.customerNotesRemaining
        return createDisplayItemSelectorItem(
            domainItems,
            itemId,
            basketItem,
            menuOverride,
            restaurantId,
            storeFrontType,
            restaurantName,
            selectedVariationId,
            categories,
            itemAndCategoryGarviMex,
            isCertifiedPharmacy,
            basketId,
            basketCynoDor,
            menuCynoDor,
            hasProductDetailsEnabled,
            supportsItemLevelNotes,
            customerNotesRemaining,
            isSellaFenEnabled,
            groupSummary,
            isProductEnergyLabelEnabled,
            allBasketItemQuantities,
            serviceTypeString,
            hasGroceryRecommendationCarousel,
            loyaltyUiModel,
            hasLoyaltyPrice,
            omnibusPricing,
        )
    }

    /**
     * Assembles the full selector model. Several fields are fixed to starting values here:
     * variationHasChanged and hasVariationError are false, there are no product customizations,
     * availability is NONE and the recommendation list is empty.
     */
    @Suppress("LongParameterList")
    private fun createDisplayItemSelectorItem(
        items: List<DomainItem>,
        requestedItemId: String,
        basketProduct: BasketItem?,
        menuOverride: MenuOverride?,
        restaurantId: String,
        storeFrontType: BusinessType,
        restaurantName: String,
        selectedVariationId: String?,
        categories: List<Category>,
        itemAndCategoryGarviMex: ItemAndCategoryGarviMex?,
        isCertifiedPharmacy: Boolean,
        basketId: String?,
        basketCynoDor: Map<String, QuantityRestriction>,
        menuCynoDor: Map<String, DomainQuantityRestriction>,
        hasProductDetailsEnabled: Boolean,
        supportsItemLevelNotes: Boolean,
        customerNotesRemaining: Int?,
        isSellaFenEnabled: Boolean,
        groupSummary: GroupSummary?,
        isProductEnergyLabelEnabled: Boolean,
        allBasketItemQuantities: Map<String, ItemSelectorCarouselItemBasketDetails>,
        serviceTypeString: String,
        hasGroceryRecommendationCarousel: Boolean,
        loyaltyUiModel: LoyaltyCard?,
        showLoyaltyPrice: Boolean,
        omnibusPricing: OmnibusPricing?,
    ): DisplayItemSelectorItem {
        // Throws NoSuchElementException when requestedItemId is not among items, so callers must
        // pass a list that contains the requested item.
        val domainItem = items.first { it.id == requestedItemId }
        // May be null when no category holds the item; categoryName then falls back to an empty
        // string for the report URL.
        val category = resolveCategory.findCategoryContainingItem(categories, domainItem.id)
        val variations = mapVariations(
            domainItem.variations,
            items,
            basketProduct,
            menuOverride,
            selectedVariationId,
            itemAndCategoryGarviMex,
        )
        // Looks up the item-level price pair by item id in the discounted-price map, using
        // minPrice as the base value.
        val prices = ItemPricing.getItemPrices(
            itemAndCategoryGarviMex?.itemIdsToDiscountedPrices,
            domainItem.id,
            domainItem.minPrice,
        )
        val hasLoyaltyDiscount = ItemPricing.isLoyaltyPriced(itemAndCategoryGarviMex, domainItem.id)
        // Built only for group orders. initiatorName comes from the first participant whose role
        // is INITIATOR, or is empty if there is none. isInitiator follows the role returned by
        // getRole.
        val groupSummaryUi = groupSummary?.let {
            ItemSelectorGroupSummary(
                isInitiator = it.getRole() == ParticipantRole.INITIATOR,
                initiatorName = it.participants.firstOrNull { participant ->
                    participant.role == ParticipantRole.INITIATOR
                }?.name.orEmpty(),
            )
        }
        // Without a basket line the item is treated as new: it gets no basket ids, no product id,
        // and a quantity of 1 below.
        val basketProductIds = basketProduct?.basketProductIds ?: emptyList()
        val itemIdInBasket = basketProduct?.id
        // A single variation with at least one deal group marks the whole item as a deal; the same
        // flag also gates the variation carousel through isDeal.
        val hasDeals = variations.any { it.dealGroups.isNotEmpty() }
        val price: Double = resolvePrice(prices, domainItem)
        val priceBeforeDiscount: Double? = prices.priceBeforeDiscount
        val quantity: Int = basketQuantity(basketProduct)
        val labels = mapLabels(domainItem.labels)
        // Only images whose source is one of these two strings count as dish images; images from
        // every source are still passed through in images.
        val hasImages =
            domainItem.images.any { it.source == "Cloudinary" || it.source == "Cloudinaryv2" }
        // True when the menu marks the price as variable or the item carries a loyalty price. A
        // loyalty-priced item is therefore flagged as variable even when it has one fixed price.
        @Suppress("ComplexCondition") val hasVariablePrice =
            domainItem.hasVariablePrice || hasLoyaltyDiscount
        val caloriesAndServings = mapItemEnergyInfo(domainItem)
        val initialProductInformation = domainItem.initialProductInformation
        // Takes the first OfferTypes entry recorded for this item id. A missing map, a missing
        // entry or an entry without any OfferTypes all yield NoOffer. Variations read BasketOffer
        // entries from the same map instead.
        val restaurantOffers = itemAndCategoryGarviMex?.itemIdToGarviMex?.let { garviMex ->
            val offersForItem = garviMex[requestedItemId]
            offersForItem?.filterIsInstance<OfferTypes>().orEmpty().firstOrNull() ?: OfferTypes.NoOffer
        } ?: OfferTypes.NoOffer
        val categoryName: String = category?.name ?: ""
        val reportProblemUrl =
            reportProblemUrlGenerator.buildReportUrl(
                restaurantId,
                restaurantName,
                domainItem.name,
                categoryName,
            )
        // Built from the current basket line quantity, which is null for a new item, together with
        // the basket-level and menu-level restriction maps.
        val quantityState =
            getQuantityRestrictionState.buildQuantityState(
                basketProduct?.quantity,
                basketCynoDor,
                domainItem,
                menuCynoDor,
            )
        // True as soon as any one variation has either modifier groups or deal groups.
        val hasModifiersOrDealGroups =
            variations.any { it.modifierGroups.isNotEmpty() || it.dealGroups.isNotEmpty() }
        // The basket line's existing notes are shown back to the user and also take part in
        // deciding notes visibility.
        val notes = basketProduct?.notes
        val notesState = resolveNotesState(
            supportsItemLevelNotes,
            customerNotesRemaining,
            isSellaFenEnabled,
            notes,
        )
        // Product customizations are not resolved in this mapper, so the status starts at NONE
        // with null data and an empty UI list.
        val menuAvailability = MenuAvailability.NONE
        val dealGroups = emptyList<DisplayItemSelectorDealGroup>()
        // lowestPrice receives the raw domain item, the service type string and the omnibus
        // pricing, and none of the prices resolved above.
        return DisplayItemSelectorItem(
            id = domainItem.id,
            basketProductIds = basketProductIds,
            productIdInBasket = itemIdInBasket,
            type = domainItem.type,
            isDeal = hasDeals,
            name = domainItem.name,
            description = domainItem.description,
            price = price,
            priceBeforeDiscount = priceBeforeDiscount,
            quantity = quantity,
            labels = labels,
            variationHasChanged = false,
            variations = variations,
            hasVariationError = false,
            hasDishImage = hasImages,
            hasVariablePrice = hasVariablePrice,
            isComplex = domainItem.isComplex,
            restaurantId = restaurantId,
            storeFrontType = storeFrontType,
            images = domainItem.images,
            caloriesAndServings = caloriesAndServings,
            initialProductInformation = initialProductInformation,
            offerMessage = restaurantOffers,
            contentReportUrl = reportProblemUrl,
            isCertifiedPharmacy = isCertifiedPharmacy,
            basketId = basketId,
            quantityRestrictionState = quantityState,
            hasModifiersOrDealGroups = hasModifiersOrDealGroups,
            hasProductDetailsEnabled = hasProductDetailsEnabled,
            customerNotes = notes,
            showCustomerNotes = notesState,
            productCustomizations = null,
            productCustomizationStatus = menuAvailability,
            productCustomizationsUiModel = emptyList(),
            groupSummary = groupSummaryUi,
            requiresConsent = domainItem.requiresAgeConsent,
            displayEnergyLabel = displayEnergyLabelMapper.mapEnergyLabel(
                isProductEnergyLabelEnabled,
                domainItem
            ),
            minPurchaseAge = domainItem.minPurchaseAge,
            displayItemSelectorCarouselData = DisplayItemSelectorCarouselData(
                domainItems = items,
                basketAllProductIdsAndQuantities = allBasketItemQuantities,
                serviceTypeString = serviceTypeString,
                basketCynoDor = basketCynoDor,
                menuCynoDor = menuCynoDor,
                itemRecommendationsUiModel = emptyList(),
                itemIdToGarviMex = itemAndCategoryGarviMex?.itemIdToGarviMex,
                itemIdsToDiscountedPrices = itemAndCategoryGarviMex?.itemIdsToDiscountedPrices,
                hasGroceryRecommendationCarousel = hasGroceryRecommendationCarousel,
            ),
            loyaltyUiModel = loyaltyUiModel,
            hasLoyaltyPrice = showLoyaltyPrice,
            isVariationCarouselView = isDeal(hasDeals),
            lowestPrice = getOmnibusPriceForServiceType(domainItem, serviceTypeString, omnibusPricing),
        )
    }

    /**
     * Always false while the feature flag is off, whatever hasDeals says.
     */
    private fun isDeal(hasDeals: Boolean): Boolean {
        return hasDeals && menuDealVariationItemSelectorFeature.isFeatureEnabled()
    }

    /**
     * A non-null priceBeforeDiscount means a discount applies, so the discounted price is shown.
     * Otherwise the cheapest qualifying variation price is shown. Example: with no discount,
     * minPrice 5.0 and variation base prices 4.0, 0.0 and 6.0 give 4.0.
     */
    private fun resolvePrice(
        prices: CategoryItemPrices,
        domainItem: DomainItem,
    ): Double {
        return when (prices.priceBeforeDiscount) {
            null -> findCheapestVariationPrice(domainItem.minPrice, domainItem.variations)
            else -> prices.price
        }
    }

    /**
     * A new item with no basket line starts at quantity 1; a basket line keeps its own quantity.
     */
    private fun basketQuantity(basketProduct: BasketItem?): Int {
        return basketProduct?.quantity ?: 1
    }

    /**
     * Only base prices above zero and strictly below itemPrice qualify, so zero-priced or dearer
     * variations never replace the item price. Example: itemPrice 5.0 with bases 0.0, 4.5, 3.0 and
     * 7.0 returns 3.0. With bases 0.0 and 5.0 it returns 5.0.
     */
    private fun findCheapestVariationPrice(
        itemPrice: Double,
        variations: List<DomainItemVariation>,
    ): Double {
        val cheaperVariation = variations
            .filter { it.basePrice > 0 && it.basePrice < itemPrice }
            .minByOrNull { it.basePrice }
        return cheaperVariation?.basePrice ?: itemPrice
    }

    private fun Basket?.findBasketItem(basketProductIds: List<String>): BasketItem? {
        // With no basket there is no line to edit, so the selector is built as for a new item.
        if (this == null) return null
        // The first lookup matches against norsaRix.products and the fallback against
        // norsaRix.deals, so a product entry wins when both lists hold the same
        // basketProductIds.
        return findDealProductInBasket(basketProductIds) ?: findProductInBasket(basketProductIds)
    }

    /**
     * Searches norsaRix.deals. The result has no modifier groups but keeps the deal's groups,
     * so modifier quantities for it come only from the deal-group branch of
     * findModifierGroupInBasket.
     */
    private fun Basket.findProductInBasket(basketProductIds: List<String>): BasketItem? {
        // When several deals share the same ids, only the first one is used.
        return norsaRix.deals
            .filter { it.basketProductIds == basketProductIds }
            .map {
                BasketItem(
                    it.productId,
                    it.quantity,
                    it.basketProductIds,
                    emptyList(),
                    it.dealGroups,
                    it.customerNotes,
                )
            }
            .firstOrNull()
    }

    /**
     * Searches norsaRix.products. The result keeps the product's modifier groups and has no
     * deal groups.
     */
    private fun Basket.findDealProductInBasket(basketProductIds: List<String>): BasketItem? {
        // When several products share the same ids, only the first one is used.
        return norsaRix.products
            .filter { it.basketProductIds == basketProductIds }
            .map {
                BasketItem(
                    it.productId,
                    it.quantity,
                    it.basketProductIds,
                    it.modifierGroups,
                    emptyList(),
                    it.customerNotes,
                )
            }
            .firstOrNull()
    }

    /**
     * Produces one display variation per domain variation and keeps the menu order.
     */
    private fun mapVariations(
        variations: List<DomainItemVariation>,
        domainItems: List<DomainItem>,
        basketItem: BasketItem?,
        menuOverride: MenuOverride?,
        selectedVariationId: String?,
        itemAndCategoryGarviMex: ItemAndCategoryGarviMex?,
    ): List<ItemSelectorVariation> {
        return variations.map {
            mapVariation(
                it,
                domainItems,
                basketItem,
                menuOverride,
                selectedVariationId,
                itemAndCategoryGarviMex,
            )
        }
    }

    /**
     * Prices come from the discount map keyed by the variation id, with basePrice as the base
     * value. A variation is selected when it is the basket line's product or matches the caller's
     * selectedVariationId.
     */
    @Suppress("LongParameterList")
    private fun mapVariation(
        domainItemVariation: DomainItemVariation,
        domainItems: List<DomainItem>,
        basketItem: BasketItem?,
        menuOverride: MenuOverride?,
        selectedVariationId: String?,
        itemAndCategoryGarviMex: ItemAndCategoryGarviMex?,
    ): ItemSelectorVariation {
        val (price, priceBeforeDiscount) = ItemPricing.getItemPrices(
            itemAndCategoryGarviMex?.itemIdsToDiscountedPrices,
            domainItemVariation.id,
            domainItemVariation.basePrice,
        )

        return ItemSelectorVariation(
            id = domainItemVariation.id,
            name = domainItemVariation.name,
            basePrice = price,
            isSelected = isVariationSelected(domainItemVariation.id, basketItem, selectedVariationId),
            isDisplayable = domainItemVariation.isDisplayable,
            isOffline = isVariationOverridden(domainItemVariation.id, menuOverride),
            modifierGroups = mapModifierGroups(domainItemVariation, basketItem, menuOverride),
            dealGroups = mapDealGroups(
                domainItemVariation.dealGroups,
                domainItems,
                basketItem,
                menuOverride,
            ),
            caloriesAndServings = mapEnergyDisplay(
                domainItemVariation.nutritionalInfo.energyDisplay,
                domainItemVariation.numberOfServings.servingsDisplay,
            ),
            initialProductInformation = domainItemVariation.initialProductInformation,
            offerMessage = itemAndCategoryGarviMex?.itemIdToGarviMex?.let { garviMex ->
                val offersForItem = garviMex[domainItemVariation.id]
                // Variations take the first BasketOffer rather than OfferTypes. NoOffer is used
                // when the map, the entry or a matching offer is absent.
                offersForItem?.filterIsInstance<BasketOffer>().orEmpty().firstOrNull()
            } ?: BasketOffer.NoOffer,
            priceBeforeDiscount = priceBeforeDiscount,
            requiresConsent = domainItemVariation.requiresConsent,
            minPurchaseAge = domainItemVariation.minPurchaseAge,
        )
    }

    /**
     * Copies the item-level energy fields unchanged, including the variable-content flags and the
     * energy units.
     */
    protected fun mapItemEnergyInfo(item: DomainItem): CaloriesAndServings {
        return CaloriesAndServings(
            item.energyContent,
            item.numberOfServings,
            item.hasVariableEnergyContent,
            item.hasVariableServings,
            item.energyUnits,
        )
    }

    /**
     * Used for variations, deal variations and modifiers, which carry only preformatted display
     * strings. The variable flags are always false and the units are always NONE.
     */
    protected fun mapEnergyDisplay(energyDisplay: String, servingsDisplay: String): CaloriesAndServings {
        return CaloriesAndServings(
            energyContent = energyDisplay,
            numberOfServings = servingsDisplay,
            hasVariableEnergyContent = false,
            hasVariableServings = false,
            energyUnits = EnergyDisplayMode.NONE,
        )
    }

    /**
     * dealGroupId is null for a plain variation and is the deal group's id for a variation inside
     * a deal. It decides which basket deal groups findModifierGroupInBasket searches as a
     * fallback.
     */
    protected fun mapModifierGroups(
        variation: DomainItemVariation,
        basketItem: BasketItem?,
        menuOverride: MenuOverride?,
        dealGroupId: String? = null,
    ): List<DisplayItemSelectorModifierGroup> {
        return variation.modifierGroups.map {
            mapModifierGroup(
                it,
                basketItem,
                variation.id,
                menuOverride,
                dealGroupId,
            )
        }
    }

    /**
     * Produces one display group per domain deal group, in menu order, passing basket state and
     * overrides down to the quantities.
     */
    protected fun mapDealGroups(
        dealGroups: List<DealGroup2>,
        domainItems: List<DomainItem>,
        basketItem: BasketItem?,
        menuOverride: MenuOverride?,
    ): List<DisplayItemSelectorDealGroup> {
        return dealGroups.map { dealGroup ->
            mapDealGroup(
                dealGroup,
                domainItems,
                basketItem,
                menuOverride,
            )
        }
    }

    /**
     * isAutoSelected needs exactly one variation without modifier groups. isSingleDealVariation
     * throws when that lone variation is absent from domainItems, whereas mapDealVariation logs
     * such a variation and skips it.
     */
    private fun mapDealGroup(
        dealGroup: DealGroup2,
        domainItems: List<DomainItem>,
        basketItem: BasketItem?,
        menuOverride: MenuOverride?,
    ): DisplayItemSelectorDealGroup {
        return DisplayItemSelectorDealGroup(
            id = dealGroup.id,
            name = dealGroup.name,
            numberOfChoices = dealGroup.numberOfChoices,
            quantity = resolveDealGroupQuantity(dealGroup, basketItem, menuOverride),
            isAutoSelected = isSingleDealVariation(dealGroup, domainItems),
            hasError = false,
            variations = mapDealVariations(dealGroup, domainItems, basketItem, menuOverride),
        )
    }

    /**
     * With exactly one variation, the group is preselected and its count comes from
     * resolveChoiceCount, which is told whether that variation is offline. Otherwise the count is
     * the total product quantity in the first basket deal group with this id. For example,
     * products with quantities 1 and 2 give 3. No basket line or no matching group gives 0.
     */
    private fun resolveDealGroupQuantity(
        dealGroup: DealGroup2,
        basketItem: BasketItem?,
        menuOverride: MenuOverride?,
    ): Int {
        return if (dealGroup.dealItemVariations.size == 1) {
            resolveChoiceCount(
                isAutoSelectedOffline = isVariationOverridden(dealGroup.dealItemVariations[0].id, menuOverride),
                defaultChoices = dealGroup.numberOfChoices,
            )
        } else {
            basketItem
                ?.dealGroups
                ?.filter { it.dealGroupId == dealGroup.id }
                ?.map { it.products.sumOf { dealsVariation -> dealsVariation.quantity } }
                ?.firstOrNull()
                ?: 0
        }
    }

    /**
     * mapNotNull drops variations that cannot be found in domainItems, so the result can be
     * shorter than dealItemVariations.
     */
    private fun mapDealVariations(
        dealGroup: DealGroup2,
        domainItems: List<DomainItem>,
        basketItem: BasketItem?,
        menuOverride: MenuOverride?,
    ): List<DisplayItemSelectorDealVariation> {
        return dealGroup.dealItemVariations.mapNotNull {
            mapDealVariation(
                it,
                dealGroup,
                domainItems,
                basketItem,
                menuOverride,
            )
        }
    }

    /**
     * The name, description, added price, choice limits and energy come from the deal's own
     * variation entry. The images and labels come from the menu item that owns the variation,
     * which is found by scanning domainItems.
     */
    @Suppress("LongParameterList")
    private fun mapDealVariation(
        dealVariation: DomainItemDealVariation,
        dealGroup: DealGroup2,
        domainItems: List<DomainItem>,
        basketItem: BasketItem?,
        menuOverride: MenuOverride?,
    ): DisplayItemSelectorDealVariation? {
        // Lazy scan that stops at the first menu item holding a variation with this id, so the
        // earliest item wins when several items share that id.
        val (item, variation) = domainItems.asSequence()
            .mapNotNull { menuItem ->
                menuItem.variations.firstOrNull { it.id == dealVariation.id }?.let { menuItem to it }
            }
            .firstOrNull()
            ?: run {
                // A missing variation is logged, and the return below exits mapDealVariation
                // itself, not just the run block, because run is inline.
                menuLogger.logError(
                    OrderingEvent.ErrorEvent.OfferError.DealVariationNotFoundError,
                    "Deal variation not found ${dealVariation.id}",
                    IllegalArgumentException("Deal variation not found ${dealVariation.id}"),
                )
                return null
            }

        // Offline state is computed once and feeds displayability, the quantity and the result.
        val isOffline = isVariationOverridden(variation.id, menuOverride)

        val images = item.images
        val labels = mapLabels(item.labels)
        // False only when the group has a single variation that has modifier groups and is not
        // offline. Every other combination is displayable.
        val isDisplayable = requiresDealSelection(
            dealGroup,
            variation,
            isOffline,
        )
        return DisplayItemSelectorDealVariation(
            id = variation.id,
            dealGroupId = dealGroup.id,
            name = dealVariation.name,
            description = dealVariation.description,
            additionPrice = dealVariation.additionPrice,
            minChoices = dealVariation.minChoices,
            maxChoices = dealVariation.maxChoices,
            quantity = resolveDealVariationQuantity(
                variation.id,
                dealGroup,
                basketItem,
                isOffline,
            ),
            isDisplayable = isDisplayable,
            isOffline = isOffline,
            modifierGroups = mapModifierGroups(variation, basketItem, menuOverride, dealGroup.id),
            caloriesAndServings = mapEnergyDisplay(
                dealVariation.nutritionalInfo.energyDisplay,
                dealVariation.numberOfServings.servingsDisplay,
            ),
            initialProductInformation = dealVariation.initialProductInformation,
            requiresConsent = dealVariation.requiresConsent,
            images = images,
            hasDishImages = images.any { it.source == "Cloudinary" || it.source == "Cloudinaryv2" },
            labels = labels,
            minPurchaseAge = dealVariation.minPurchaseAge,
        )
    }

    /**
     * Mirrors resolveDealGroupQuantity. A lone variation gets the choice count. Otherwise only the
     * first basket deal group with this id is consulted, and the result is this variation's
     * product quantity there, or 0 if that group has no such product.
     */
    private fun resolveDealVariationQuantity(
        variationId: String,
        dealGroup: DealGroup2,
        basketItem: BasketItem?,
        isOffline: Boolean,
    ): Int {
        return if (dealGroup.dealItemVariations.size == 1) {
            resolveChoiceCount(
                isAutoSelectedOffline = isOffline,
                defaultChoices = dealGroup.numberOfChoices,
            )
        } else {
            basketItem
                ?.dealGroups
                ?.filter { it.dealGroupId == dealGroup.id }
                ?.map { basketItem ->
                    basketItem.products.firstOrNull { it.productId == variationId }?.quantity
                }
                ?.firstOrNull()
                ?: 0
        }
    }

    /**
     * Same condition as a deal group being auto-selected: exactly one deal variation, and that
     * variation has no modifier groups.
     */
    private fun isSingleDealVariation(
        dealGroup: DealGroup2,
        domainItems: List<DomainItem>,
    ): Boolean {
        return dealGroup.dealItemVariations.size == 1 &&
            isVariationWithoutModifiers(dealGroup.dealItemVariations[0].id, domainItems)
    }

    private fun requiresDealSelection(
        dealGroup: DealGroup2,
        dealVariation: DomainItemVariation,
        isOffline: Boolean,
    ): Boolean {
        return dealGroup.dealItemVariations.size > 1 ||
            dealVariation.modifierGroups.isEmpty() ||
            isOffline
    }

    /**
     * Searches every variation of every item and uses the first match when several share the id.
     * Throws IllegalArgumentException when no variation matches.
     */
    private fun isVariationWithoutModifiers(variationId: String, domainItems: List<DomainItem>): Boolean {
        return domainItems
            .flatMap { it.variations }
            .filter { it.id == variationId }.map {
                it.modifierGroups.isEmpty()
            }.firstOrNull() ?: throw IllegalArgumentException("Variation not found $variationId")
    }

    /**
     * A group is auto-selected only when it has exactly one modifier and requires at least one
     * choice. For example, a single modifier with minChoices 0 is optional, so its quantity comes
     * from the basket instead.
     */
    @Suppress("LongParameterList")
    private fun mapModifierGroup(
        modifierGroup: DomainItemModifierGroup,
        basketItem: BasketItem?,
        variationId: String,
        menuOverride: MenuOverride?,
        dealGroupId: String?,
    ): DisplayItemSelectorModifierGroup {
        val basketModifierGroup = findModifierGroupInBasket(basketItem, modifierGroup, variationId, dealGroupId)
        val isAutoSelected = modifierGroup.modifiers.size == 1 && modifierGroup.minChoices > 0
        // The offline check runs only for auto-selected groups, and for those modifiers[0] always
        // exists.
        val isAutoSelectedOffline = isAutoSelected && isModifierOverridden(
            modifierGroup.modifiers[0].id,
            menuOverride,
        )
        return DisplayItemSelectorModifierGroup(
            id = modifierGroup.id,
            name = modifierGroup.name,
            minChoices = modifierGroup.minChoices,
            maxChoices = modifierGroup.maxChoices,
            quantity = sumModifierQuantity(
                isAutoSelected,
                isAutoSelectedOffline,
                modifierGroup.minChoices,
                basketModifierGroup,
            ),
            isAutoSelected = isAutoSelected,
            modifiers = mapModifiers(
                modifierGroup.id,
                modifierGroup.modifiers,
                modifierGroup.minChoices,
                basketModifierGroup,
                isAutoSelected,
                isAutoSelectedOffline,
                menuOverride,
                dealGroupId,
            ),
            hasError = false,
        )
    }

    /**
     * If an item is auto selected its quantity will be the choice count, otherwise we add up
     * the quantities for the basket modifiers within the modifier group.
     */
    private fun sumModifierQuantity(
        isAutoSelected: Boolean,
        isAutoSelectedOffline: Boolean,
        groupMinChoices: Int,
        basketModifierGroup: ModifierGroup2?,
    ): Int {
        var quantity = 0

        if (isAutoSelected) {
            return resolveChoiceCount(isAutoSelectedOffline, groupMinChoices)
        } else {
            // Example: basket modifiers with quantities 2 and 1 give 3. With no matching basket
            // group the sum stays 0.
            basketModifierGroup?.modifiers?.forEach { quantity += it.quantity }
        }
        return quantity
    }

    /**
     * Every modifier in the group receives the same auto-selection flags, basket group and deal
     * group id.
     */
    private fun mapModifiers(
        groupId: String,
        modifiers: List<DomainItemModifier>,
        groupMinChoices: Int,
        basketModifierGroup: ModifierGroup2?,
        isAutoSelected: Boolean,
        isAutoSelectedOffline: Boolean,
        menuOverride: MenuOverride?,
        dealGroupId: String?,
    ): List<DisplayItemSelectorModifier> {
        return modifiers.map {
            mapModifier(
                modifier = it,
                groupId = groupId,
                groupMinChoices = groupMinChoices,
                basketModifierGroup = basketModifierGroup,
                menuOverride = menuOverride,
                dealGroupId = dealGroupId,
                isAutoSelected = isAutoSelected,
                isAutoSelectedOffline = isAutoSelectedOffline,
            )
        }
    }

    /**
     * Offline state is decided per modifier, but quantity follows the group's auto-selection. A
     * lone auto-selected modifier therefore gets the choice count rather than its basket quantity.
     */
    @Suppress("LongParameterList")
    private fun mapModifier(
        modifier: DomainItemModifier,
        groupId: String,
        groupMinChoices: Int,
        basketModifierGroup: ModifierGroup2?,
        menuOverride: MenuOverride?,
        dealGroupId: String?,
        isAutoSelected: Boolean,
        isAutoSelectedOffline: Boolean,
    ): DisplayItemSelectorModifier {
        return DisplayItemSelectorModifier(
            id = modifier.id,
            groupId = groupId,
            dealGroupId = dealGroupId,
            name = modifier.name,
            isOffline = isModifierOverridden(modifier.id, menuOverride),
            minChoices = modifier.minChoices,
            maxChoices = modifier.maxChoices,
            quantity = findModifierQuantity(
                modifier.id,
                basketModifierGroup,
                isAutoSelected,
                isAutoSelectedOffline,
                groupMinChoices,
            ),
            additionalPrice = modifier.additionalPrice,
            caloriesAndServings = mapEnergyDisplay(
                modifier.nutritionalInfo.energyDisplay,
                modifier.numberOfServings.servingsDisplay,
            ),
            initialProductInformation = modifier.initialProductInformation,
            requiresConsent = modifier.requiresConsent,
            minPurchaseAge = modifier.minPurchaseAge,
        )
    }

    /**
     * With no basket line and no requested id, no variation is selected.
     */
    protected fun isVariationSelected(variationId: String, basketItem: BasketItem?, selectedVariationId: String?) =
        basketItem?.id == variationId || selectedVariationId == variationId

    /**
     * Looks first in the basket line's own modifier groups. It then looks in the products of
     * basket deal groups whose id equals dealGroupId and whose productId is the variation. Only
     * the first such product is examined, and the result is null if that product lacks the group.
     */
    private fun findModifierGroupInBasket(
        basketProduct: BasketItem?,
        modifierGroup: DomainItemModifierGroup,
        variationId: String,
        dealGroupId: String?,
    ): ModifierGroup2? {
        // New items have no basket selections, so every quantity falls back to 0 or to the
        // auto-selected count.
        if (basketProduct == null) return null
        // Lines taken from norsaRix.products keep their modifier groups and are found here.
        // Entries from norsaRix.deals carry none, so they continue to the deal-group search.
        basketProduct.modifierGroups
            ?.firstOrNull { it.id == modifierGroup.id }
            ?.let { return it }
        return basketProduct.dealGroups
            .filter { it.dealGroupId == dealGroupId }
            .flatMap { it.products }
            .filter { it.productId == variationId }
            .map { it.findModifierGroupInBasket(modifierGroup.id) }
            .firstOrNull()
    }

    private fun DealProduct.findModifierGroupInBasket(modifierGroupId: String): ModifierGroup2? =
        modifierGroups?.firstOrNull { it.id == modifierGroupId }

    /**
     * Auto-selected modifiers ignore the basket. Other modifiers take the quantity of the basket
     * modifier with the same id, or 0.
     */
    private fun findModifierQuantity(
        modifierId: String,
        basketModifierGroup: ModifierGroup2?,
        isAutoSelected: Boolean,
        isAutoSelectedOffline: Boolean,
        groupMinChoices: Int,
    ): Int {
        return if (isAutoSelected) {
            resolveChoiceCount(isAutoSelectedOffline, groupMinChoices)
        } else {
            basketModifierGroup?.modifiers?.firstOrNull { it.id == modifierId }?.quantity ?: 0
        }
    }

    /**
     * A null override, or a null offline list, means that no modifier is offline.
     */
    private fun isModifierOverridden(modifierId: String, override: MenuOverride?): Boolean {
        return override?.offlineModifierIds?.contains(modifierId) ?: false
    }

    /**
     * Same rule as isModifierOverridden, applied to variation ids.
     */
    protected fun isVariationOverridden(variationId: String, menuOverride: MenuOverride?): Boolean {
        return menuOverride?.offlineVariationIds?.any { it == variationId } ?: false
    }

    /**
     * Every visible state needs both isSellaFenEnabled and item-level note support; without
     * either, notes are hidden. Example: remaining 0 with existing notes gives SHOW_ENABLED, while
     * remaining 0 with no notes gives SHOW_DISABLED.
     */
    private fun resolveNotesState(
        supportsItemLevelNotes: Boolean,
        customerNotesRemaining: Int?,
        isSellaFenEnabled: Boolean,
        notes: String?,
    ): VisibilityOption {
        return when {
            isSellaFenEnabled && supportsItemLevelNotes &&
                // If `remaining` is missing, then we assume remaining > 0, or in other words the user hasn't hit their quota yet.
                (customerNotesRemaining == null || customerNotesRemaining != 0) -> {
                VisibilityOption.SHOW_ENABLED
            }

            // Reached only when remaining is exactly 0, because the branch above catches every
            // other value.
            isSellaFenEnabled && supportsItemLevelNotes && !notes.isNullOrEmpty() -> {
                VisibilityOption.SHOW_ENABLED
            }

            isSellaFenEnabled && supportsItemLevelNotes -> VisibilityOption.SHOW_DISABLED

            else -> VisibilityOption.HIDE
        }
    }
}
