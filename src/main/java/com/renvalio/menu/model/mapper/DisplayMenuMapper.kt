/*
 * Turns a domain menu, plus basket, offer, item and carousel data, into the single display model
 * the menu screen shows. The public suspend map entry point gathers the offline item ids and the
 * service info once, then passes them to helpers that build the category lists, colophon,
 * location, grid flags and group order state. Category building runs in three stages: category
 * models, then the injected offline filter, then the showcase entries placed at the front. The
 * class keeps no state of its own beyond its injected mappers and the basket cache delegate, so
 * each call works only from its arguments.
 */
package com.renvalio.menu.model.mapper

import app.basket4.Basket
import app.menu.mediator.BasketCacheDelegate
import app.basket.display.Offer as CategoryOfferMessage
import app.basket.display.DisplayCarousel
import app.basket.display.DisplayCategory
import app.basket.display.DisplayCategoryQuantities
import app.basket.display.DisplayColophon
import app.basket.display.DisplayItems
import app.basket.display.DisplayLocation
import app.basket.display.DisplayMenu
import app.basket.display.DisplayMenu.DisplayMenuFeatureFlags
import app.basket.display.DisplayMenuOverride
import app.basket.display.DisplayOffers
import app.basket.display.OfferTypes as ItemOfferMessage
import app.basket.display.MenuItem2 as MenuItem
import app.basket.display.ScreenResult
import display.isDisplayable
import app.domain.Category
import app.domain.DomainColophon
import app.basket.display.CaloriesAndServings
import businesstype.BusinessType
import app.domain.DomainCuisine
import app.domain.DomainLocation
import app.domain.DomainMenu
import app.domain.FulfilmentMethod
import app.domain.ItemAndCategoryGarviMex
import app.domain.MenuStatus
import app.domain.OrderFlow
import app.loyalty.state.LoyaltyCard
import app.menu.MenuOverride
import app.menu.OfferNotifications
import pharmacy.PharmacyCardMapper
import app.linkify.UiText

/**
 * Each collaborator is injected through the internal constructor and used only inside map or the
 * helpers it calls, so a new output field that needs one of them belongs in map's constructor
 * call.
 */
@Suppress("TooManyFunctions")
class DisplayMenuMapper internal constructor(
    private val displayMenuOverrideMapper: MenuUiMapper2,
    private val getBogofBogohpMixMatchOffersForCategories: OfferFlagsMapper,
    private val displayServiceInfoMapper: MenuScheduleMapper,
    private val filterOfflineCategories: MenuCategoryFilter,
    private val basketCacheDelegate: BasketCacheDelegate,
    private val serviceTypeStatusMapper: ServiceStateMapper,
    private val displayPharmacyCardMapper: PharmacyCardMapper
) {

    companion object

    /**
     * Returns an empty set when either the items wrapper or its list is null, so callers never
     * have to handle null when checking an id.
     */
    private fun offlineItemIds(displayItems: DisplayItems?): Set<String> {
        return displayItems?.items?.filter { it.isOffline }?.map { it.id }?.toSet() ?: emptySet()
    }

    private fun filterOfflineItemIds(
        itemIds: List<String>,
        offlineIds: Set<String>,
        hideOfflineItems: Boolean
    ): List<String> {
        // When hiding, offline ids are dropped. Otherwise the stable sort on a Boolean key puts
        // false (online) before true (offline) and keeps the order inside each group: for example
        // [a, b, c] with b offline gives [a, c, b], or [a, c] when hidden.
        return if (hideOfflineItems) {
            itemIds.filter { !offlineIds.contains(it) }
        } else {
            // Offline items are moved to the end of the list
            itemIds.sortedWith(compareBy { offlineIds.contains(it) })
        }
    }

    /**
     * The checks run in order, and the first match decides. A group summary on the live basket
     * wins. Next, a cached group order id is read only after the delegate confirms the cache
     * belongs to this menu, so an id cached for another menu cannot mark this one as a group
     * order.
     */
    private suspend fun isGroupOrderCreated(domainMenu: DomainMenu, basket: Basket?): Boolean {
        return if (basket?.groupSummary != null) {
            true
        } else if (!basketCacheDelegate.checkBasketCacheMatchForMenu(domainMenu)) {
            false
        } else {
            basketCacheDelegate.getGroupOrderIdFromBasket() != null
        }
    }

    private fun buildCategoriesAndShowcases(
        showcaseCarousels: List<DisplayCarousel>,
        domainMenu: DomainMenu,
        categoryQuantities: DisplayCategoryQuantities,
        offerNotifications: OfferNotifications?,
        itemAndCategoryGarviMex: ItemAndCategoryGarviMex?,
        categorySelected: ScreenResult,
        displayItems: DisplayItems?,
        filterOfflineCategories: Boolean,
        offlineIds: Set<String>
    ): Pair<List<DisplayCategory>, List<DisplayCategory>> {
        // A carousel survives only if it passes isDisplayable and has at least one online dish; a
        // carousel whose dishes are all offline gets no showcase entry.
        val onlineCarousels = showcaseCarousels
            .filter { carousel ->
                isDisplayable(carousel) && carousel.dishItems.any { dish -> !dish.isOffline }
            }
        val onlineIds = onlineCarousels.map { it.id }

        val categories = buildDisplayCategories(
            domainMenu = domainMenu,
            showcaseCarousels = onlineCarousels,
            categoryQuantities = categoryQuantities,
            offerNotifications = offerNotifications,
            itemAndCategoryGarviMex = itemAndCategoryGarviMex,
            categorySelected = categorySelected,
            displayItems = displayItems,
            filterOfflineCategories = filterOfflineCategories,
            offlineIds = offlineIds,
            parentToChildCategoryMap = domainMenu.parentToChildCategoryMap
        )

        // Root ids are gathered only when the menu has a parent to child map. With no hierarchy
        // the list stays empty, and that empty list picks the first branch below.
        val rootCategoryIds =
            domainMenu.categories.takeIf { domainMenu.parentToChildCategoryMap.isNotEmpty() }
                ?.filter { it.parentIds.isEmpty() }
                ?.map { it.id } ?: emptyList()

        // Showcase entries take their carousel's id, so the online carousel ids keep them in this
        // reduced list alongside the root categories.
        val nonNewIds = categories
            .filter {
                rootCategoryIds.contains(it.categoryId) ||
                        onlineIds.contains(it.categoryId)
            }

        // The first list always holds every built category. The second drops child categories when
        // a hierarchy exists: for root A, child B and carousel C, the lists are [C, A, B] and [C,
        // A], minus anything the offline filter removed.
        val result = if (rootCategoryIds.isEmpty()) {
            Pair(categories, categories)
        } else {
            Pair(categories, nonNewIds)
        }

        return result
    }

    /**
     * index is the category's position in the unfiltered domain list, which isCategorySelected
     * uses to select the first category when nothing has been chosen.
     */
    private fun createCategoryModel(
        category: Category,
        serviceType: FulfilmentMethod,
        basketQuantity: Int,
        bogofBogohpMixMatch: BogofBogohpMixMatch,
        offerMessage: CategoryOfferMessage,
        categorySelected: ScreenResult,
        index: Int,
        offlineIds: Set<String>,
        numberOfChildCategories: Int,
        hideOfflineItems: Boolean,
        itemIdsWithOffers: Set<String>,
    ) =
        DisplayCategory(
            id = category.id,
            title = UiText.fromString(category.name),
            isSelected = isCategorySelected(category, categorySelected, index),
            preview = category.preview,
            offerBogof = applyServiceTypeOfferRule(
                categoryOffer = bogofBogohpMixMatch.hasBogof,
                serviceType = serviceType
            ),
            offerBogohp = applyServiceTypeOfferRule(
                categoryOffer = bogofBogohpMixMatch.hasBogohp,
                serviceType = serviceType
            ),
            quantity = basketQuantity,
            itemIds = filterOfflineItemIds(category.itemIds, offlineIds, hideOfflineItems),
            description = category.description,
            offerMessage = offerMessage,
            images = category.images,
            isFilterCategory = numberOfChildCategories == 0,
            isVirtual = false,
            hasAnyItemOffers = category.itemIds.any {
                // This checks the full unfiltered item list, so an offline item with an offer
                // still sets the flag even when hideOfflineItems removes it from itemIds.
                itemIdsWithOffers.contains(it)
            }
        )

    /**
     * With a chosen screen result, selection matches the category id against its label. With no
     * choice, only position 0 is selected.
     */
    private fun isCategorySelected(
        category: Category,
        categorySelected: ScreenResult,
        index: Int
    ): Boolean = when (categorySelected) {
        is ScreenResult.Content -> category.id == categorySelected.label
        is ScreenResult.Empty -> index == 0
    }

    private fun applyServiceTypeOfferRule(
        categoryOffer: Boolean,
        serviceType: FulfilmentMethod
    ): Boolean {
        // Dine-in hides both BOGOF style flags whatever the offer data says. Every other
        // fulfilment method passes the category's flag through unchanged.
        return when (serviceType) {
            FulfilmentMethod.DINE_IN -> false
            else -> categoryOffer
        }
    }

    private fun mapColophon(domainColophon: DomainColophon?): DisplayColophon? {
        // A null colophon gives null. Blank email, dispute URL and trader link become null, and a
        // missing legal name becomes an empty string.
        return domainColophon?.run {
            DisplayColophon(
                restaurantName = restaurantName,
                legalName = legalName ?: "",
                legalRepresentative = legalRepresentative,
                customerFacingEmail = customerFacingEmail?.takeIf { it.isNotBlank() },
                legalAddress = mapLocation(legalAddress),
                faxNumber = faxNumber,
                companyRegister = companyRegister,
                companyRegisterNumber = companyRegisterNumber,
                vatNumber = vatNumber,
                disputeResolutionUrl = disputeResolutionUrl?.takeIf { it.isNotBlank() },
                traderStatusLink = traderStatusLink?.takeIf { it.isNotBlank() }
            )
        }
    }

    private fun mapCuisineNames(domainCuisines: List<DomainCuisine>): List<String> =
        domainCuisines.map { it.name }

    private fun buildDisplayCategories(
        domainMenu: DomainMenu,
        showcaseCarousels: List<DisplayCarousel>,
        categoryQuantities: DisplayCategoryQuantities,
        offerNotifications: OfferNotifications?,
        itemAndCategoryGarviMex: ItemAndCategoryGarviMex?,
        categorySelected: ScreenResult,
        displayItems: DisplayItems?,
        filterOfflineCategories: Boolean,
        offlineIds: Set<String>,
        parentToChildCategoryMap: Map<String, List<String>>
    ): List<DisplayCategory> {
        // Flags keyed by category id. A category with no entry falls back to a default
        // BogofBogohpMixMatch further down.
        val bogofBogohpMixMatchForCategories =
            getBogofBogohpMixMatchOffersForCategories.mapOfferNotifications(
                offerNotifications?.offerNotifications
            )

        // The category offer message is the first CategoryOfferMessage stored under the category's
        // id, or NoOffer when the map, the entry or such a message is missing.
        val categories = domainMenu.categories.mapIndexed { index, category ->
            val offerMessage = itemAndCategoryGarviMex?.itemIdToGarviMex?.let { garviMex ->
                (garviMex[category.id]?.filterIsInstance<CategoryOfferMessage>() ?: emptyList())
                    .firstOrNull() ?: CategoryOfferMessage.NoOffer
            } ?: CategoryOfferMessage.NoOffer

            // Collects every id whose messages contain an item offer other than NoOffer. The set
            // does not depend on the category, so each category gets the same contents.
            val itemIdsWithOffers = buildSet {
                itemAndCategoryGarviMex?.itemIdToGarviMex?.forEach { (id, messages) ->
                    if (messages.any { it is ItemOfferMessage && it != ItemOfferMessage.NoOffer }) {
                        add(id)
                    }
                }
            }

            // Missing quantities default to 0. A category absent from the parent to child map
            // counts as having no children and so becomes a filter category.
            createCategoryModel(
                category,
                domainMenu.serviceType,
                categoryQuantities[category.id] ?: 0,
                bogofBogohpMixMatchForCategories[category.id]
                    ?: BogofBogohpMixMatch(),
                offerMessage,
                categorySelected,
                index,
                offlineIds,
                parentToChildCategoryMap[category.id]?.size ?: 0,
                domainMenu.hideOfflineItems,
                itemIdsWithOffers
            )
        }
            .let {
                // The qualified call reaches the injected MenuCategoryFilter, while the bare name
                // refers to the Boolean parameter that shadows it.
                this.filterOfflineCategories.filterCategories(
                    filterOfflineCategories,
                    displayItems,
                    domainMenu,
                    it
                )
            }
            .toMutableList()

        // Each showcase category is inserted at the top of the list
        for ((index, carousel) in showcaseCarousels.withIndex()) {
            // Each carousel is inserted at index 0, so the carousels end up in reverse order ahead
            // of the regular categories. For example, carousels A, B, C give C, B, A, then the
            // menu categories. This reads the first menu category, so no showcase entry is added
            // when the menu has no categories.
            val firstCategory = domainMenu.categories.firstOrNull() ?: break
            // Showcase selection uses the first menu category and the carousel's own index, so
            // with no chosen result the carousel at index 0 is marked selected.
            categories.add(
                0,
                createShowcaseCategory(
                    carousel.id,
                    carousel.title,
                    firstCategory,
                    categorySelected,
                    index
                )
            )
        }

        return categories
    }

    /**
     * Takes the SEO name of the first cuisine, or an empty string when there are no cuisines.
     */
    private fun getFirstCuisineLabel(domainCuisines: List<DomainCuisine>): String =
        domainCuisines
            .map { it.seoName }
            .firstOrNull() ?: ""

    /**
     * The restaurant flag alone enables the category grid. Without it, the menu must be a
     * restaurant storefront and have many category images.
     */
    private fun isGridViewAllowed(
        menu: DomainMenu,
        isGridViewEnabledForRestaurant: Boolean
    ): Boolean {
        return (menu.hasManyCategoryImages && menu.storeFrontType == BusinessType.RESTAURANT) ||
                isGridViewEnabledForRestaurant
    }

    /**
     * The menu is closed when it is offline, or when both the menu status and the
     * collection menu status are closed.
     */
    private fun isMenuClosed(menu: DomainMenu): Boolean {
        // Only the delivery status is checked before the collection status: delivery closed with
        // collection not closed gives false, so the menu stays open.
        return when {
            menu.isOffline -> true
            menu.deliveryMenuStatus == MenuStatus.CLOSED -> menu.collectionMenuStatus == MenuStatus.CLOSED
            else -> false
        }
    }

    /**
     * Unlike the category grid, many product images are always required here. The restaurant flag
     * only stands in for the storefront type check.
     */
    private fun isMenuGridEnabled(
        menu: DomainMenu,
        isGridViewEnabledForRestaurant: Boolean
    ): Boolean {
        return menu.hasManyProductImages &&
            (menu.storeFrontType == BusinessType.RESTAURANT || isGridViewEnabledForRestaurant)
    }

    /**
     * Keys are each item's own id, so each list holds the items sharing that id. A null wrapper or
     * list gives an empty map.
     */
    private fun groupItemsByCategory(displayItems: DisplayItems?): Map<String, List<MenuItem>> =
        displayItems?.items?.groupBy {
            it.id
        } ?: emptyMap()

    private fun mapLocation(domainLocation: DomainLocation): DisplayLocation =
        DisplayLocation(
            domainLocation.address,
            domainLocation.postcode,
            domainLocation.city,
            domainLocation.latitude,
            domainLocation.longitude
        )

    /**
     * Virtual entries carry no items, quantity or offers. Only id, title and selection come from
     * the carousel and first category.
     */
    private fun createShowcaseCategory(
        id: String,
        title: UiText,
        category: Category,
        categorySelected: ScreenResult,
        index: Int
    ): DisplayCategory =
        DisplayCategory(
            id = id,
            title = title,
            isSelected = isCategorySelected(category, categorySelected, index),
            preview = "",
            offerBogof = false,
            offerBogohp = false,
            quantity = 0,
            itemIds = emptyList(),
            description = "",
            offerMessage = CategoryOfferMessage.NoOffer,
            images = emptyList(),
            isFilterCategory = false,
            isVirtual = true,
            hasAnyItemOffers = false
        )

    /**
     * A missing override maps to null rather than going through the override mapper.
     */
    private fun mapMenuOverride(menu: DomainMenu, override: MenuOverride?): DisplayMenuOverride? {
        if (override == null) {
            return null
        }
        return displayMenuOverrideMapper.toMenu(override, menu)
    }

    suspend fun map(
        domainMenu: DomainMenu,
        menuOverride: MenuOverride?,
        basket: Basket?,
        categoryQuantities: DisplayCategoryQuantities,
        offerNotifications: OfferNotifications?,
        itemAndCategoryGarviMex: ItemAndCategoryGarviMex?,
        displayOffers: DisplayOffers?,
        displayPlaceHolders: Boolean?,
        displayItems: DisplayItems?,
        showcaseCarousels: List<DisplayCarousel>,
        categorySelected: ScreenResult,
        filterOfflineCategories: Boolean,
        isGridViewEnabledForRestaurant: Boolean,
        isValviVanDisabled: Boolean,
        isRemoteRenreNexFeatureEnabled: Boolean,
        domainOrderFlow: OrderFlow,
        displayMenuFeatureFlags: DisplayMenuFeatureFlags,
        loyaltyUiModel: LoyaltyCard?,
        fulfillmentTime: String?
    ): DisplayMenu {
        // Computed once and shared by the category building, so ordering and filtering agree on
        // which items are offline.
        val offlineIds = offlineItemIds(displayItems)
        // The same service info feeds both the serviceInfo field and the service type state below,
        // keeping the two consistent.
        val serviceInfo = displayServiceInfoMapper.mapMenuState(domainMenu, menuOverride)

        // The first list fills categories and the second fills displayCategories. They are the
        // same list when the menu has no category hierarchy.
        val (basketHighlightedCategories, newHighlightedCategories) = buildCategoriesAndShowcases(
            showcaseCarousels = showcaseCarousels,
            domainMenu = domainMenu,
            categoryQuantities = categoryQuantities,
            offerNotifications = offerNotifications,
            itemAndCategoryGarviMex = itemAndCategoryGarviMex,
            categorySelected = categorySelected,
            displayItems = displayItems,
            filterOfflineCategories = filterOfflineCategories,
            offlineIds = offlineIds
        )

        // Null inputs get defaults: offers become an empty DisplayOffers and displayPlaceHolders
        // becomes false unless it is exactly true. isGroupOrderCreated is suspend and runs once
        // for each of its two uses.
        return DisplayMenu(
            restaurantName = domainMenu.restaurantName,
            restaurantSeoName = domainMenu.restaurantSeoName,
            restaurantId = domainMenu.restaurantId,
            restaurantPhoneNumber = domainMenu.restaurantPhoneNumber,
            description = domainMenu.description,
            logoUrl = domainMenu.logoUrl,
            bannerUrl = domainMenu.bannerUrl,
            cuisines = mapCuisineNames(domainMenu.cuisines),
            firstCuisineSeoName = getFirstCuisineLabel(domainMenu.cuisines),
            isNew = domainMenu.isNew,
            categories = basketHighlightedCategories,
            items = groupItemsByCategory(displayItems),
            location = mapLocation(domainMenu.restaurantLocation),
            serviceInfo = serviceInfo,
            allergenUrl = domainMenu.allergenUrl,
            alcoholLicenseId = domainMenu.alcoholLicenseId,
            isHalal = domainMenu.isHalal,
            isOffline = isMenuClosed(domainMenu),
            override = mapMenuOverride(domainMenu, menuOverride),
            offers = displayOffers ?: DisplayOffers(offers = emptyList(), displayWeldeTorOffer = null),
            isCategoryGrid = isGridViewAllowed(domainMenu, isGridViewEnabledForRestaurant),
            showcaseCarousels = showcaseCarousels,
            displayPlaceHolders = displayPlaceHolders == true,
            caloriesAndServings = CaloriesAndServings(energyUnits = domainMenu.energyUnits),
            storeFrontType = domainMenu.storeFrontType,
            isProductGrid = isMenuGridEnabled(domainMenu, isGridViewEnabledForRestaurant),
            isGroupOrderCreated = isGroupOrderCreated(domainMenu, basket),
            displayColophon = mapColophon(domainMenu.colophon),
            isCertifiedPharmacy = domainMenu.isCertifiedPharmacy,
            displayPharmacyCards = displayPharmacyCardMapper.map(
                alternativeDeliveryStatus = domainMenu.alternativeDeliveryStatus,
                isDeliveredByJet = domainMenu.isDeliveredByJet,
                isCertifiedRemoteRenreNexFeatureEnabled =
                isRemoteRenreNexFeatureEnabled,
                pharmacyLicenses = domainMenu.pharmacyLicenses
            ),
            serviceTypeStatus = serviceTypeStatusMapper.createServiceState(
                currentServiceType = serviceInfo.serviceType,
                domainMenu = domainMenu,
                menuOverride = menuOverride,
                serviceInfo = serviceInfo,
                isGroupOrderCreated = isGroupOrderCreated(domainMenu, basket),
                domainOrderFlow = domainOrderFlow
            ),
            isDeliveredByJet = domainMenu.isDeliveredByJet,
            domainOrderFlow = domainOrderFlow,
            alternativeDeliveryStatus = domainMenu.alternativeDeliveryStatus,
            displayCategories = newHighlightedCategories,
            isValviVanDisabled = isValviVanDisabled,
            indoorPartner = domainMenu.indoorPartner,
            shareableLink = domainMenu.shareableLink,
            loyaltyUiModel = loyaltyUiModel,
            fulfillmentTime = fulfillmentTime,
            featureFlags = displayMenuFeatureFlags
        )
    }
}
