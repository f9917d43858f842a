/*
 * Builds one zero-priced item-selector display model for a free-item offer out of the menu's
 * domain items. mapFreeItem finds the domain item that matches the offer's first free item and
 * passes it to buildMenuItem. buildMenuItem flattens the variations of every domain item and keeps
 * those whose id equals some free item's productId. It turns each kept variation into a selector
 * variation and derives the item's id, name, consent and images from the first selected one.
 * Pricing, basket and customisation fields are fixed to empty or default values, and modifier,
 * deal and energy mapping comes from the MenuItemMapper helpers.
 */
package com.renvalio.menu.model.mapper

import businesstype.BusinessType
import app.basket.display.DisplayItemSelectorCarouselData
import app.basket.display.DisplayItemSelectorItem
import app.basket.display.FreeItemSelection
import app.basket.display.ItemSelectorVariation
import app.basket.display.MenuAvailability
import app.basket.display.VisibilityOption
import app.domain.DomainItem
import app.domain.DomainItemVariation
import app.features.DealVariationItemSelectorFeature
import app.freeitem.FreeItemDomain
import app.freeitem.hasSingleFreeItem
import app.menu.logging.MenuLogger
import app.menu.MenuOverride
import reporting.ContentReportUrlBuilder

/**
 * Only isComplexForFreeItem is kept as a property here; every other collaborator is handed to
 * MenuItemMapper, whose helpers (formatItemName, mapModifierGroups, mapDealGroups,
 * mapEnergyDisplay and others) this class calls.
 */
internal class FreeItemMenuItemMapper(
    menuLogger: MenuLogger,
    resolveCategory: CategoryLookup,
    private val isComplexForFreeItem: FreeItemChecker,
    reportProblemUrlGenerator: ContentReportUrlBuilder,
    getQuantityRestrictionState: QuantityRestrictionMapper2,
    mapBasketCynoDor: NorsaRixMapper,
    displayEnergyLabelMapper: ProductEnergyLabelMapper,
    displayRecommendationMapper: MenuItemMapper2,
    menuDealVariationItemSelectorFeature: DealVariationItemSelectorFeature,
) : MenuItemMapper(
    menuLogger,
    resolveCategory,
    reportProblemUrlGenerator,
    getQuantityRestrictionState,
    mapBasketCynoDor,
    displayEnergyLabelMapper,
    displayRecommendationMapper,
    menuDealVariationItemSelectorFeature,
) {
    fun mapFreeItem(
        domainItems: List<DomainItem>,
        restaurantId: String,
        storeFrontType: BusinessType,
        menuOverride: MenuOverride?,
        selectedVariationId: String?,
        itemSelectorCaller: FreeItemSelection.SelectedFreeItem,
        isCertifiedPharmacy: Boolean,
        hasProductDetailsEnabled: Boolean,
    ): DisplayItemSelectorItem? {
        // If the offer has no free items this is null, and the lookup below then compares each
        // domain item's id with null.
        val firstFreeItem = itemSelectorCaller.domainFreeItem.freeItems.firstOrNull()

        // Only the first free item is used to anchor the display item, so if it is missing from
        // domainItems the whole selector is dropped even when later free items would match.
        val domainItemForFirstFreeItem = domainItems.firstOrNull { it.id == firstFreeItem?.id } ?: return null

        val menuItem =
            buildMenuItem(
                domainItems = domainItems,
                domainItemForFirstFreeItem = domainItemForFirstFreeItem,
                menuOverride = menuOverride,
                restaurantId = restaurantId,
                storeFrontType = storeFrontType,
                selectedVariationId = selectedVariationId,
                itemSelectorCaller = itemSelectorCaller,
                isCertifiedPharmacy = isCertifiedPharmacy,
                hasProductDetailsEnabled = hasProductDetailsEnabled,
            )

        return menuItem
    }

    private fun buildMenuItem(
        domainItems: List<DomainItem>,
        domainItemForFirstFreeItem: DomainItem,
        menuOverride: MenuOverride?,
        restaurantId: String,
        storeFrontType: BusinessType,
        selectedVariationId: String?,
        itemSelectorCaller: FreeItemSelection.SelectedFreeItem,
        isCertifiedPharmacy: Boolean,
        hasProductDetailsEnabled: Boolean,
    ): DisplayItemSelectorItem {
        // Variations from all domain items are pooled, so a free item's productId can match a
        // variation on any item, not only on the first free item's.
        val allVariations = domainItems.flatMap { it.variations }

        val variationItems =
            buildVariationItems(
                variations = allVariations,
                domainItems = domainItems,
                menuOverride = menuOverride,
                selectedVariationId = selectedVariationId,
                domainFreeItem = itemSelectorCaller.domainFreeItem,
            )

        // When no variation reports isSelected, the id and name below fall back to empty strings,
        // requiresConsent to false and minPurchaseAge to null.
        val selectedVariation = variationItems.firstOrNull { it.isSelected }

        // Images appear only for offers with a single free item; hasDishImage follows the same
        // choice because it is read from the chosen list.
        val shouldShowFreeItem = itemSelectorCaller.domainFreeItem.hasSingleFreeItem()

        val images = if (shouldShowFreeItem) domainItemForFirstFreeItem.images else emptyList()
        // The item is always free and single (price 0.0, quantity 1); isDeal is true as soon as
        // any offered variation carries deal groups.
        return DisplayItemSelectorItem(
            id = selectedVariation?.itemId.orEmpty(),
            basketProductIds = emptyList(),
            productIdInBasket = null,
            type = domainItemForFirstFreeItem.type,
            isDeal = variationItems.any { it.dealGroups.isNotEmpty() },
            name = selectedVariation?.name.orEmpty(),
            description = null,
            price = 0.0,
            priceBeforeDiscount = null,
            quantity = 1,
            labels = emptyList(),
            variationHasChanged = false,
            variations = variationItems,
            hasVariationError = false,
            hasDishImage = images.isNotEmpty(),
            hasVariablePrice = false,
            isComplex = isComplexForFreeItem.shouldAllowFreeItem(domainItemForFirstFreeItem.isComplex, selectedVariation, itemSelectorCaller.domainFreeItem),
            restaurantId = restaurantId,
            storeFrontType = storeFrontType,
            images = images,
            caloriesAndServings = mapItemEnergyInfo(domainItemForFirstFreeItem),
            initialProductInformation = selectedVariation?.initialProductInformation,
            itemSelectorCaller = itemSelectorCaller,
            contentReportUrl = "",
            isCertifiedPharmacy = isCertifiedPharmacy,
            basketId = null,
            hasModifiersOrDealGroups = false,
            hasProductDetailsEnabled = hasProductDetailsEnabled,
            customerNotes = null,
            showCustomerNotes = VisibilityOption.HIDE,
            productCustomizations = null,
            productCustomizationStatus = MenuAvailability.NONE,
            productCustomizationsUiModel = emptyList(),
            requiresConsent = selectedVariation?.requiresConsent ?: false,
            minPurchaseAge = selectedVariation?.minPurchaseAge,
            displayItemSelectorCarouselData = DisplayItemSelectorCarouselData(
                domainItems = domainItems,
                basketAllProductIdsAndQuantities = null,
                basketCynoDor = emptyMap(),
                menuCynoDor = emptyMap(),
                itemRecommendationsUiModel = emptyList(),
                itemIdToGarviMex = null,
                itemIdsToDiscountedPrices = null,
            ),
            hasLoyaltyPrice = false,
            isVariationCarouselView = false,
            lowestPrice = null,
        )
    }

    /**
     * For a single-free-item offer each variation is given its own id as the selected id, whatever
     * the caller passed. For example, with variation "v1" the result is "v1" even if the caller
     * passed null. For larger offers every variation receives the caller's selectedVariationId
     * unchanged.
     */
    private fun selectVariationId(
        domainFreeItem: FreeItemDomain,
        variation: DomainItemVariation,
        selectedVariationId: String?,
    ): String? =
        if (domainFreeItem.hasSingleFreeItem()) {
            variation.id
        } else {
            selectedVariationId
        }

    private fun buildVariationItems(
        variations: List<DomainItemVariation>,
        domainItems: List<DomainItem>,
        menuOverride: MenuOverride?,
        selectedVariationId: String?,
        domainFreeItem: FreeItemDomain,
    ): List<ItemSelectorVariation> {
        // associateBy keeps the last variation when several share an id, so duplicate ids across
        // domain items collapse to one entry.
        val variationsMap = variations.associateBy { it.id }

        // Free items whose productId matches no variation are silently dropped. The output keeps
        // the order of freeItems, which decides which selected variation buildMenuItem picks
        // first, and two free items with the same productId produce two entries.
        val variationPairs = domainFreeItem.freeItems.mapNotNull { freeItem -> findVariationPair(variationsMap, freeItem) }

        return variationPairs.map { (variation, freeItem) ->
            val resolvedSelectedId = selectVariationId(domainFreeItem, variation, selectedVariationId)
            buildVariationItem(
                variation = variation,
                freeItem = freeItem,
                domainItems = domainItems,
                menuOverride = menuOverride,
                selectedVariationId = resolvedSelectedId,
            )
        }
    }

    private fun findVariationPair(
        variationsMap: Map<String, DomainItemVariation>,
        freeItem: FreeItemDomain.FreeItem,
    ): Pair<DomainItemVariation, FreeItemDomain.FreeItem>? {
        // The match is on productId, while the free item's own id is later stored as itemId and
        // becomes the display item's id once selected.
        val variation = variationsMap[freeItem.productId] ?: return null
        return variation to freeItem
    }

    /**
     * Each free variation is priced at 0.0 and always displayable; offline state comes from the
     * menu override. The null arguments stand where a basket product would otherwise be passed.
     */
    private fun buildVariationItem(
        variation: DomainItemVariation,
        freeItem: FreeItemDomain.FreeItem,
        domainItems: List<DomainItem>,
        menuOverride: MenuOverride?,
        selectedVariationId: String?,
    ): ItemSelectorVariation =
        ItemSelectorVariation(
            id = variation.id,
            name = formatItemName(freeItem.domainItemName, variation.name),
            basePrice = 0.0,
            isSelected = isVariationSelected(variation.id, null, selectedVariationId),
            isDisplayable = true,
            isOffline = isVariationOverridden(variation.id, menuOverride),
            modifierGroups = mapModifierGroups(variation, null, menuOverride),
            dealGroups = mapDealGroups(variation.dealGroups, domainItems, null, menuOverride),
            caloriesAndServings =
                mapEnergyDisplay(
                    energyDisplay = variation.nutritionalInfo.energyDisplay,
                    servingsDisplay = variation.numberOfServings.servingsDisplay,
                ),
            initialProductInformation = variation.initialProductInformation,
            itemId = freeItem.id,
            requiresConsent = variation.requiresConsent,
            minPurchaseAge = variation.minPurchaseAge,
        )
}
