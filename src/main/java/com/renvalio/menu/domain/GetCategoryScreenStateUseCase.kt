/*
 * Builds the state for a menu category screen from the display items, the domain menu, the display
 * menu data and optional offer notifications, branching on the selected navigation target.
 * Showcase, category, subcategory and offer targets each pick their own items, sub-category chips,
 * offer message and description. Every branch attaches the same three feature flags.
 * Category-based branches resolve items through a category's itemIds and sort offline items last,
 * optionally putting offer items first. The offer branch turns an offer's category and product
 * references into display item ids.
 */
package com.renvalio.menu.domain

import com.renvalio.menu.network.model.OfferNotification
import app.coroutine.DispatcherSet
import discount.DiscountType
import app.basket.display.MenuItem2 as BasketItem
import app.basket.display.Offer as CategoryOffer
import app.basket.display.CategoryScreenState
import app.basket.display.DisplayItems
import app.basket.display.DisplayMenu
import app.basket.display.Offer as OfferMessage
import app.domain.Category
import app.domain.DomainMenu
import app.features.MenuItemProductComposeFeature
import app.features.MenuOfferItemsAtTopFeature
import app.features.MenuSubcategoriesScrollToTopFeature
import app.features.RestaurantAspectRatioFeature
import kotlinx.coroutines.withContext
import app.menu.OfferNotifications
import com.renvalio.menu.domain.MenuNavigationTarget as SelectedCategoryType

/**
 * Each feature is re-read through isFeatureEnabledSafe on every invocation rather than cached, and
 * the dispatcher set is used only to obtain the unconfined dispatcher.
 */
class GetCategoryScreenStateUseCase(
    private val dispatchers: DispatcherSet,
    private val menuItemProductComposeVersionFeature: MenuItemProductComposeFeature,
    private val menuSubCategoriesScrollToTopFeature: MenuSubcategoriesScrollToTopFeature,
    private val menuOfferItemsAtTopFeature: MenuOfferItemsAtTopFeature,
    private val imagesDynamicAspectRatioFeature: RestaurantAspectRatioFeature,
) {

    /**
     * offerNotifications is only read by the Offer branch; when it is null that branch yields no
     * items and an empty description.
     */
    class Params(
        val items: DisplayItems,
        val menu: DomainMenu,
        val displayMenuData: DisplayMenu,
        val selectedCategoryType: SelectedCategoryType,
        val offerNotifications: OfferNotifications?,
    )

    /**
     * Maps every variation id of each RestaurantItem to the id of the item that owns it, skipping
     * other item kinds. For example, item "A" with variations "v1" and "v2" gives {v1→A, v2→A}. If
     * two items share a variation id, the later item wins.
     */
    private fun buildItemNameMap(items: List<BasketItem>): Map<String, String> {
        return buildMap {
            items.filterIsInstance<BasketItem.CatalogItem.RestaurantItem>().forEach { item ->
                item.variations.forEach { variation ->
                    put(variation.id, item.id)
                }
            }
        }
    }

    /**
     * Each target kind goes to its own handler, and the casts at the top of each handler hold only
     * because of this routing.
     */
    suspend operator fun invoke(params: Params): CategoryScreenState = withContext(dispatchers.unconfinedDispatcher()) {
        when (params.selectedCategoryType) {
            is SelectedCategoryType.Showcase -> handleShowcase(params)
            is SelectedCategoryType.SubCategory -> handleSubCategory(params)
            is SelectedCategoryType.Category -> handleCategory(params)
            is SelectedCategoryType.Offer -> handleOffer(params)
        }
    }

    private suspend fun handleCategory(params: Params): CategoryScreenState {
        // The cast holds because invoke only calls this handler for a Category target.
        val categoryId = (params.selectedCategoryType as SelectedCategoryType.Category).categoryId
        val domainCategory = params.menu.categories.firstOrNull { it.id == categoryId }

        val displayItemsList = getCategoryDisplayItems(domainCategory, params.items.items)

        // An unknown category or one without children gives an empty chip row.
        val categoryChildrenId = params.menu.parentToChildCategoryMap[categoryId] ?: listOf()
        val displayCategory = params.displayMenuData.categories.firstOrNull { it.categoryId == categoryId }
        // The children's display entries become the chip row, all unselected, since the parent
        // category itself is what is shown.
        val displayCategorySubList = params.displayMenuData.categories
            .filter { displayCategory -> categoryChildrenId.contains(displayCategory.categoryId) }
            .map { it.copy(isSelected = false) }

        // A category missing from the domain menu still produces a state, with no items, an empty
        // description and NoOffer.
        return CategoryScreenState(
            displayItems = displayItemsList,
            energyUnits = params.items.energyUnits,
            offerMessage = displayCategory?.offerMessage ?: CategoryOffer.NoOffer,
            subCategories = displayCategorySubList,
            description = domainCategory?.description ?: "",
            featureFlags = evaluateFeatureFlags(),
            selectedCategoryType = params.selectedCategoryType,
        )
    }

    private suspend fun handleOffer(params: Params): CategoryScreenState {
        val (offerItems, description) = filterItemsForOffer(params)
        return CategoryScreenState(
            displayItems = offerItems,
            energyUnits = params.items.energyUnits,
            offerMessage = CategoryOffer.NoOffer,
            subCategories = emptyList(),
            description = description,
            featureFlags = evaluateFeatureFlags(),
            selectedCategoryType = params.selectedCategoryType,
        )
    }

    private suspend fun handleShowcase(params: Params): CategoryScreenState {
        val showcaseCarouselId = (params.selectedCategoryType as SelectedCategoryType.Showcase).carouselId
        val carousel = params.displayMenuData.showcaseCarousels.firstOrNull { it.id == showcaseCarouselId }
        val carouselDishItems = carousel?.dishItems ?: emptyList()

        // Maps each carousel item id to its position, so carousel [c, a] gives {c:0, a:1}. A
        // repeated id keeps its last position.
        val itemIds = carouselDishItems
            .mapIndexed { index, item -> item.id to index }
            .toMap()

        // Keep the order in which the items appear in the carousel
        val displayItemList = params.items.items
            .filter { itemIds.containsKey(it.id) }
            .sortedWith(compareBy { itemIds[it.id] ?: Int.MAX_VALUE })

        // Showcase screens never carry chips, an offer message or a description.
        return CategoryScreenState(
            displayItems = displayItemList,
            energyUnits = params.items.energyUnits,
            offerMessage = CategoryOffer.NoOffer,
            subCategories = emptyList(),
            description = "",
            featureFlags = evaluateFeatureFlags(),
            selectedCategoryType = params.selectedCategoryType,
        )
    }

    private suspend fun handleSubCategory(params: Params): CategoryScreenState {
        // A selected chip shows that subcategory's items. A deselected chip falls back to the
        // parent category, so tapping a selected chip again shows the whole parent.
        val subCategoryId = (params.selectedCategoryType as SelectedCategoryType.SubCategory).let {
            if (it.isSelected) {
                it.subCategoryId
            } else {
                it.parentCategoryId
            }
        }
        val domainCategory = params.menu.categories.firstOrNull { it.id == subCategoryId }

        val displayItemsList = getCategoryDisplayItems(domainCategory, params.items.items)

        // Chips are always the parent's children, so the row stays the same whichever sibling is
        // chosen.
        val categoryParentId = params.selectedCategoryType.parentCategoryId
        val categoryChildrenId = params.menu.parentToChildCategoryMap[categoryParentId] ?: listOf()
        // The offer message comes from whichever category is actually displayed: the subcategory
        // or the parent.
        val displayCategory = params.displayMenuData.categories.firstOrNull { it.categoryId == subCategoryId }
        val displayCategorySubList = params.displayMenuData.categories
            .filter { displayCategory -> categoryChildrenId.contains(displayCategory.categoryId) }
            .map {
                // At most one chip is marked selected: the one matching subCategoryId, and only
                // while isSelected is true.
                it.copy(
                    isSelected = params.selectedCategoryType.subCategoryId == it.categoryId &&
                        params.selectedCategoryType.isSelected,
                )
            }

        return CategoryScreenState(
            displayItems = displayItemsList,
            energyUnits = params.items.energyUnits,
            offerMessage = displayCategory?.offerMessage ?: CategoryOffer.NoOffer,
            subCategories = displayCategorySubList,
            description = domainCategory?.description ?: "",
            featureFlags = evaluateFeatureFlags(),
            selectedCategoryType = params.selectedCategoryType,
        )
    }

    /**
     * menuOfferItemsAtTopFeature is not part of these flags; it only affects sorting in
     * getCategoryDisplayItems.
     */
    private suspend fun evaluateFeatureFlags(): CategoryScreenState.FeatureFlags {
        val itemProductComposeVersion = menuItemProductComposeVersionFeature.isFeatureEnabledSafe()
        val isCategoryScrollToTopFeatureEnabled = menuSubCategoriesScrollToTopFeature.isFeatureEnabledSafe()
        val isImagesDynamicAspectRatioFeatureEnabled = imagesDynamicAspectRatioFeature.isFeatureEnabledSafe()
        return CategoryScreenState.FeatureFlags(
            isMenuItemProductComposeVersionEnabled = itemProductComposeVersion,
            isSubCategoriesScrollToTopFeatureEnabled = isCategoryScrollToTopFeatureEnabled,
            isImagesDynamicAspectRatioFeatureEnabled = isImagesDynamicAspectRatioFeatureEnabled,
        )
    }

    /**
     * Returns the category's items in itemIds order, dropping ids with no display item, then
     * applies a stable sort.
     */
    private suspend fun getCategoryDisplayItems(
        domainCategory: Category?,
        displayItems: List<BasketItem>,
    ): List<BasketItem> {
        if (domainCategory == null) return emptyList()
        if (domainCategory.itemIds.isNullOrEmpty()) return emptyList()
        var offerMessage = false
        val domainCategoryItemIds = domainCategory.itemIds.orEmpty()

        // Items with an empty id are excluded from lookup. If two display items share an id, the
        // later one is kept.
        val itemsById = displayItems
            .filter { it.id.isNotEmpty() }
            .associateBy { it.id }

        // A duplicated entry in itemIds yields the same item twice.
        val catalogItems = domainCategoryItemIds.mapNotNull { itemId ->
            itemsById[itemId]?.also { item ->
                if (item.offerMessage != OfferMessage.NoOffer) {
                    // This becomes true as soon as any resolved item has an offer message, which
                    // decides whether the offer feature is consulted at all.
                    offerMessage = true
                }
            }
        }

        // Sorting by isOffline puts false before true, so online items come first. Because the
        // sort is stable, itemIds order is kept within each group: [x offline, y, z] becomes [y,
        // z, x].
        return if (!offerMessage) {
            catalogItems.sortedWith(compareBy { it.isOffline })
        } else when (menuOfferItemsAtTopFeature.isFeatureEnabledSafe()) {
            true -> {
                // Items with an offer come first
                val itemsWithAvailabilityComparator = catalogItems.sortedWith(
                    compareByDescending<BasketItem> { it.offerMessage != OfferMessage.NoOffer }.thenBy { it.isOffline },
                )
                itemsWithAvailabilityComparator
            }
            false -> catalogItems.sortedWith(compareBy { it.isOffline })
        }
    }

    /**
     * Collect the item ids of all menu categories associated with an Offer
     */
    private fun getOfferCategoryNames(offer: OfferNotification, menu: DomainMenu): Set<String> {
        // Category lookup by id; duplicate ids keep the last category.
        val menuCategoryMap = menu.categories.associateBy { it.id }
        // offerType is matched against the DiscountType titles. FREE_ITEM uses qualifying
        // categories, the three discount types use discounted categories, and any other type
        // contributes nothing.
        val menuCategoryIds = when (offer.offerType) {
            DiscountType.FREE_ITEM.title ->
                offer.offerMenuItems
                    .filter { it.menuItemType == "Category" && it.roleType == "QualifyingItem" }
                    .map { it.id }

            DiscountType.ITEM_LEVEL_DISCOUNT.title, DiscountType.BOGOF.title, DiscountType.BOGOF_MIX_MATCH.title ->
                offer.offerMenuItems
                    .filter { it.menuItemType == "Category" && it.roleType == "DiscountedItem" }
                    .map { it.id }

            else -> emptyList()
        }

        // Category ids unknown to the menu, and categories with null itemIds, are dropped. The
        // remaining item ids are merged without duplicates.
        return menuCategoryIds.mapNotNull { menuCategoryMap[it]?.itemIds }.flatten().toSet()
    }

    /**
     * Collect all BasketItems Ids associated with an Offer
     */
    private fun getOfferProductIds(offer: OfferNotification, allItems: List<BasketItem>): Set<String> {
        // Variation ids resolve to their parent item id first, before any suffix matching.
        val closest = buildItemNameMap(allItems)

        // Ids with a numeric part after '-' are keyed by the part before it
        val allItemsMap: HashMap<String, BasketItem> = HashMap<String, BasketItem>().apply {
            // A purely numeric part after the first '-' is stripped for the key: "burger-12" is
            // keyed "burger", while "burger-large" and "a-1-2" stay whole. An id without '-' stays
            // unchanged. Items that reduce to the same key overwrite each other, so the last one
            // wins.
            allItems.forEach { item ->
                var id = item.id
                if (id.substringAfter('-', "").toIntOrNull() != null) {
                    id = id.substringBefore('-')
                }
                put(id, item)
            }
        }

        // The role split mirrors getOfferCategoryNames, restricted to Product entries.
        val productIds = when (offer.offerType) {
            DiscountType.FREE_ITEM.title ->
                offer.offerMenuItems
                    .filter { it.menuItemType == "Product" && it.roleType == "QualifyingItem" }

            DiscountType.ITEM_LEVEL_DISCOUNT.title, DiscountType.BOGOF.title, DiscountType.BOGOF_MIX_MATCH.title ->
                offer.offerMenuItems
                    .filter { it.menuItemType == "Product" && it.roleType == "DiscountedItem" }

            else -> emptyList()
        }.mapNotNull {
            // Tries the variation map first, then strips a numeric suffix from the offer id and
            // looks it up. For example, offer id "burger-3" reduces to "burger", which finds the
            // item stored as "burger-12" and yields that full id. Ids matched neither way are
            // dropped.
            closest.get(it.id) ?: run {
                var offerId = it.id
                if (offerId.substringAfter('-', "").toIntOrNull() != null) {
                    offerId = offerId.substringBefore('-')
                }
                allItemsMap[offerId]?.id
            }
        }.toSet()

        return productIds
    }

    /** filters offer items and description given an offer notification id in selectedCategoryType[SelectedCategoryType.Offer] **/
    private fun filterItemsForOffer(params: Params): Pair<List<BasketItem>, String> {
        // A target that is not an Offer ends here with no items and an empty description.
        val offerId = (params.selectedCategoryType as? SelectedCategoryType.Offer)?.offerId ?: run {
            return Pair(
                emptyList(),
                "",
            )
        }

        // Missing notifications or no offer with the matching offerId also give an empty result.
        val offer =
            params.offerNotifications?.offerNotifications?.find { it.offerId == offerId } ?: return Pair(
                emptyList(),
                "",
            )

        val categories = getOfferCategoryNames(offer, params.menu)
        val products = getOfferProductIds(offer, params.items.items)

        // Set union, so an item referenced both through a category and as a product appears only
        // once.
        val offerMenuItemIds = categories + products

        // Filtering the display list keeps the display items' own order, not the order of the
        // offer's references.
        val offerItems =
            params.items.items.filter { item ->
                offerMenuItemIds.contains(item.id)
            }
        // A null offer description becomes an empty string.
        return Pair(offerItems, offer.description ?: "")
    }
}
