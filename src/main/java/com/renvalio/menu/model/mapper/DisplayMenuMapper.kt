package com.renvalio.menu.model.mapper

import app.basket4.Basket
import app.menu.mediator.BasketCacheDelegate
import display.CategoryOfferMessage
import app.basket.display.DisplayCarousel
import app.basket.display.DisplayCategory
import app.basket.display.DisplayCategoryQuantities
import app.basket.display.DisplayColophon
import app.basket.display.DisplayItems
import app.basket.display.DisplayLocation
import app.basket.display.DisplayMenu
import app.basket.display.DisplayMenu.DisplayMenuFeatureFlags
import display.DisplayMenuHeader
import app.basket.display.DisplayMenuOverride
import app.basket.display.DisplayOffers
import display.ItemOfferMessage
import app.basket.display.MenuItem2 as MenuItem
import app.basket.display.ScreenResult
import display.isDisplayable
import app.domain.Category
import app.menu.Colophon
import app.domain.DomainCuisine
import app.domain.DomainLocation
import app.domain.DomainMenu
import app.domain.FulfilmentMethod
import app.domain.ItemAndCategoryGarviMex
import com.renvalio.menu.viewmodel.MenuStatus
import app.domain.OrderFlow
import app.loyalty.state.LoyaltyCard
import app.menu.MenuOverride
import app.menu.OfferNotifications
import pharmacy.PharmacyCardMapper
import restaurant.isRestaurant
import text.DisplayText

@Suppress("TooManyFunctions")
class DisplayMenuMapper internal constructor(
    private val displayMenuOverrideMapper: MenuUiMapper,
    private val getBogofBogohpMixMatchOffersForCategories: OfferFlagsMapper,
    private val displayServiceInfoMapper: MenuScheduleMapper,
    private val filterOfflineCategories: MenuCategoryFilter,
    private val basketCacheDelegate: BasketCacheDelegate,
    private val serviceTypeStatusMapper: ServiceStateMapper,
    private val displayPharmacyCardMapper: PharmacyCardMapper
) {

    companion object

    private fun offlineItemIds(displayItems: DisplayItems?): Set<String> {
        // Null items give an empty set, so no item is treated as offline.
        return displayItems?.items?.filter { it.isOffline }?.map { it.id }?.toSet() ?: emptySet()
    }

    private fun filterOfflineItemIds(
        itemIds: List<String>,
        offlineIds: Set<String>,
        hideOfflineItems: Boolean
    ): List<String> {
        // Hiding removes offline ids entirely. Otherwise the sort is stable and false sorts before
        // true, so [a, x, b] with x offline becomes [a, b, x].
        return if (hideOfflineItems) {
            itemIds.filter { !offlineIds.contains(it) }
        } else {
            // Offline items are moved to the end of the list
            itemIds.sortedWith(compareBy { offlineIds.contains(it) })
        }
    }

    private suspend fun isGroupOrderCreated(domainMenu: DomainMenu, basket: Basket?): Boolean {
        // The basket's group summary is checked first. The cached group order id is trusted only
        // when the cache matches this menu.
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
        // A carousel is kept only if it is displayable and has at least one dish that is not
        // offline. Dropped carousels get no showcase category.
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

        // Root ids are gathered only when the menu has a parent-to-child map. Otherwise the list
        // is empty and both lists in the pair below are the same list.
        val rootCategoryIds =
            domainMenu.categories.takeIf { domainMenu.parentToChildCategoryMap.isNotEmpty() }
                ?.filter { it.parentIds.isEmpty() }
                ?.map { it.id } ?: emptyList()

        // With a hierarchy, the second list keeps only root categories and the online showcase
        // entries, so child categories are dropped from it.
        val nonNewIds = categories
            .filter {
                rootCategoryIds.contains(it.categoryId) ||
                        onlineIds.contains(it.categoryId)
            }

        val result = if (rootCategoryIds.isEmpty()) {
            Pair(categories, categories)
        } else {
            Pair(categories, nonNewIds)
        }

        return result
    }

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
            categoryId = category.id,
            categoryName = DisplayText.from(category.name),
            categorySelected = isCategorySelected(category, categorySelected, index),
            categoryPreviewItems = category.preview,
            hasBogof = applyServiceTypeOfferRule(
                categoryOffer = bogofBogohpMixMatch.hasBogof,
                serviceType = serviceType
            ),
            hasBogohp = applyServiceTypeOfferRule(
                categoryOffer = bogofBogohpMixMatch.hasBogohp,
                serviceType = serviceType
            ),
            basketItemQuantity = basketQuantity,
            itemIds = filterOfflineItemIds(category.itemIds, offlineIds, hideOfflineItems),
            description = category.description,
            offerMessage = offerMessage,
            images = category.images,
            isLeaf = numberOfChildCategories == 0,
            isNew = false,
            hasOffers = category.itemIds.any {
                // This checks the unfiltered category.itemIds, so an offer on a hidden offline
                // item still sets hasOffers.
                itemIdsWithOffers.contains(it)
            }
        )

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
        return when (serviceType) {
            // Dine-in never shows BOGOF or BOGOHP badges, whatever the offer data says.
            FulfilmentMethod.DINE_IN -> false
            else -> categoryOffer
        }
    }

    private fun mapColophon(domainColophon: Colophon?): DisplayColophon? {
        return domainColophon?.run {
            // A blank email, dispute URL or trader link becomes null. A null legal name becomes an
            // empty string.
            DisplayColophon(
                restaurantName = restaurantName,
                legalName = legalName ?: "",
                legalRepresentative = legalRepresentative,
                customerFacingEmail = customerFacingEmail?.takeIf { it.isNotBlank() },
                legalAddress = mapLocation(legalAddress),
                faxNumber = faxNumber,
                companyRegisterLink = companyRegister,
                companyRegisterNumber = companyRegisterNumber,
                vatNumber = vatNumber,
                onlineDisputeResolutionUrl = disputeResolutionUrl?.takeIf { it.isNotBlank() },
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
        val bogofBogohpMixMatchForCategories =
            getBogofBogohpMixMatchOffersForCategories.mapOfferNotifications(
                offerNotifications?.offerNotifications
            )

        val categories = domainMenu.categories.mapIndexed { index, category ->
            val offerMessage = itemAndCategoryGarviMex?.itemIdToGarviMex?.let { garviMex ->
                (garviMex[category.id]?.filterIsInstance<CategoryOfferMessage>() ?: emptyList())
                    .firstOrNull() ?: CategoryOfferMessage.None
            } ?: CategoryOfferMessage.None

            // A key is collected only if at least one of its messages is an ItemOfferMessage other
            // than None. The result is the same for every category.
            val itemIdsWithOffers = buildSet {
                itemAndCategoryGarviMex?.itemIdToGarviMex?.forEach { (id, messages) ->
                    if (messages.any { it is ItemOfferMessage && it != ItemOfferMessage.None }) {
                        add(id)
                    }
                }
            }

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
                // The offline-category filter runs before the showcase entries are added, so
                // showcase entries are never removed by it.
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
            // menu categories. This reads domainMenu.categories[0], so it throws
            // IndexOutOfBoundsException when there is at least one carousel and the menu has no
            // categories.
            categories.add(
                0,
                createShowcaseCategory(
                    carousel.id,
                    carousel.title,
                    domainMenu.categories[0],
                    categorySelected,
                    index
                )
            )
        }

        return categories
    }

    private fun getFirstCuisineLabel(domainCuisines: List<DomainCuisine>): String =
        domainCuisines
            .map { it.seoName }
            .firstOrNull() ?: ""

    private fun isGridViewAllowed(
        menu: DomainMenu,
        isGridViewEnabledForRestaurant: Boolean
    ): Boolean {
        // The restaurant flag alone is enough here. Otherwise grid view must be available and the
        // phone number type must be a restaurant.
        return (menu.isGridViewAvailable && isRestaurant(menu.restaurantPhoneNumberType)) ||
                isGridViewEnabledForRestaurant
    }

    /**
     * The menu is closed when it is offline, or when both the menu status and the
     * collection menu status are closed.
     */
    private fun isMenuClosed(menu: DomainMenu): Boolean {
        return when {
            menu.isOffline -> true
            // When the menu is not offline, it counts as closed only if both statuses are CLOSED.
            // A closed menu with an open collection menu stays open.
            menu.menuStatus == MenuStatus.CLOSED -> menu.collectionMenuStatus == MenuStatus.CLOSED
            else -> false
        }
    }

    private fun isMenuGridEnabled(
        menu: DomainMenu,
        isGridViewEnabledForRestaurant: Boolean
    ): Boolean {
        // Unlike isGridViewAllowed, isMenuGridAvailable is always required. The flag only
        // substitutes for the restaurant check.
        return menu.isMenuGridAvailable &&
            (isRestaurant(menu.restaurantPhoneNumberType) || isGridViewEnabledForRestaurant)
    }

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
     * Showcase entries carry no items, offers or quantity and are always marked new and non-leaf.
     */
    private fun createShowcaseCategory(
        id: String,
        title: DisplayText,
        category: Category,
        categorySelected: ScreenResult,
        index: Int
    ): DisplayCategory =
        DisplayCategory(
            categoryId = id,
            categoryName = title,
            categorySelected = isCategorySelected(category, categorySelected, index),
            categoryPreviewItems = "",
            hasBogof = false,
            hasBogohp = false,
            basketItemQuantity = 0,
            itemIds = emptyList(),
            description = "",
            offerMessage = CategoryOfferMessage.None,
            images = emptyList(),
            isLeaf = false,
            isNew = true,
            hasOffers = false
        )

    private fun mapMenuOverride(menu: DomainMenu, override: MenuOverride?): DisplayMenuOverride? {
        // No override means no display override, and the override mapper is not called.
        if (override == null) {
            return null
        }
        return displayMenuOverrideMapper.map(override, menu)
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
        loyaltyUiModel: LoyaltyCard,
        fulfillmentTime: String
    ): DisplayMenu {
        // The offline set is computed once and shared by every category's item filtering.
        val offlineIds = offlineItemIds(displayItems)
        val serviceInfo = displayServiceInfoMapper.map(domainMenu, menuOverride)

        // The first list goes to categories and the second to newHighlightedCategories.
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

        return DisplayMenu(
            restaurantName = domainMenu.restaurantName,
            restaurantPhoneNumber = domainMenu.restaurantPhoneNumber,
            restaurantId = domainMenu.restaurantId,
            restaurantSeoName = domainMenu.restaurantSeoName,
            restaurantDescription = domainMenu.description,
            restaurantLogoUrl = domainMenu.logoUrl,
            restaurantBannerUrl = domainMenu.bannerUrl,
            cuisines = mapCuisineNames(domainMenu.cuisines),
            primaryCuisineName = getFirstCuisineLabel(domainMenu.cuisines),
            isNew = domainMenu.isNew,
            categories = basketHighlightedCategories,
            items = groupItemsByCategory(displayItems),
            restaurantLocation = mapLocation(domainMenu.restaurantLocation),
            serviceInfo = serviceInfo,
            licenseId = domainMenu.alcoholLicenseId,
            allergenUrl = domainMenu.allergenUrl,
            isHalalRestaurant = domainMenu.isHalal,
            isMenuClosed = isMenuClosed(domainMenu),
            menuOverride = mapMenuOverride(domainMenu, menuOverride),
            displayOffers = displayOffers,
            isGridViewEnabled = isGridViewAllowed(domainMenu, isGridViewEnabledForRestaurant),
            showcaseCarousels = showcaseCarousels,
            shouldDisplayBasket = displayPlaceHolders == true,
            menuHeader = DisplayMenuHeader(headerDetails = domainMenu.headerDetails),
            restaurantPhoneNumberType = domainMenu.restaurantPhoneNumberType,
            isMenuGridEnabled = isMenuGridEnabled(domainMenu, isGridViewEnabledForRestaurant),
            isGroupOrderCreated = isGroupOrderCreated(domainMenu, basket),
            colophon = mapColophon(domainMenu.colophon),
            isDeliveredByJet = domainMenu.isDeliveredByJet,
            pharmacyCards = displayPharmacyCardMapper.map(
                alternativeDeliveryStatus = domainMenu.alternativeDeliveryStatus,
                isDeliveredByJet = domainMenu.isDeliveredByJet,
                isCertifiedRemoteRenreNexFeatureEnabled =
                isRemoteRenreNexFeatureEnabled
            ),
            serviceState = serviceTypeStatusMapper.map(
                serviceType = serviceInfo.serviceType,
                domainMenu = domainMenu,
                menuOverride = menuOverride,
                displayServiceInfo = serviceInfo,
                isGroupOrderCreated = isGroupOrderCreated(domainMenu, basket),
                domainOrderFlow = domainOrderFlow
            ),
            isTemporarilyOffline = domainMenu.isTemporarilyOffline,
            orderFlow = domainOrderFlow,
            storeDetails = domainMenu.storeDetails,
            newHighlightedCategories = newHighlightedCategories,
            isValviVanDisabled = isValviVanDisabled,
            prescriptionRestriction = domainMenu.prescriptionRestriction,
            storeFrontType = domainMenu.storeFrontType,
            loyaltyCard = loyaltyUiModel,
            fulfillmentTime = fulfillmentTime,
            displayMenuFeatureFlags = displayMenuFeatureFlags
        )
    }
}
