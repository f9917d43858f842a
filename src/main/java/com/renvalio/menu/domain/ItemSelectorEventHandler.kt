/*
 * Turns menu and basket events into an opened item selector. `handle` matches the event type and
 * works out the item id and basket product ids. It takes them straight from the event or finds the
 * item by searching domain items for a variation id. Each handled case then goes to
 * `openItemSelector`, which resets the basket sync state unless a sync is running and maps the
 * item through one of two injected mappers. It then publishes the result into the Display LiveData
 * and asks the navigation source for the selector screen. A failed mapping, or a missing item on
 * the landing-page destination path, is logged as a handled exception, while other missing
 * variations are ignored without logging.
 */
package com.renvalio.menu.domain

import androidx.lifecycle.MutableLiveData
import app.basket4.Basket
import businesstype.BusinessType
import com.renvalio.menu.model.mapper.FreeItemMenuItemMapper
import com.renvalio.menu.model.mapper.MenuItemMapper
import app.basket.display.DisplayCategory
import app.basket.display.DisplayItemSelectorItem
import app.basket.display.FreeItemSelection
import app.basket.display.MenuItem2
import app.basket.display.isCheckoutReady
import app.basket.display.whenFreeItem
import app.domain.Category
import app.domain.DomainItem
import app.domain.DomainItemVariation
import app.domain.DomainItems
import app.domain.ItemAndCategoryGarviMex
import app.domain.ItemPricing
import app.domain.OmnibusPricing
import app.basket.event.BasketEvent
import app.basket.events.EditBrandedCrossSellItemInBasketEvent
import app.basket.events.EditCrossSellItemInBasketEvent
import app.basket.events.EditDestinationItemInLandingPageEvent
import app.basket.events.EditItemInBasketEvent
import app.basket.events.EditItemInCategoryEvent
import app.basket.events.EditItemInLandingPageEvent
import app.basket.events.EditItemInMenuShowcaseEvent
import app.basket.events.EditItemInSearchEvent
import app.basket.events.GoToItemSelectorScreenEvent
import app.basket.events.OpenItemSelectorForFreeItemEvent
import app.basket.events.SyncState
import app.livedata.SingleEvent
import app.logging3.CrashLogger
import app.loyalty.state.LoyaltyCard
import app.menu.mediator.MenuEventSource
import app.menu.MenuOverride
import app.tracking.menu.ItemAction

/**
 * Holds no mutable state of its own; all output goes through the Display LiveData passed in with
 * each call and through the injected navigation source, so one instance can serve repeated calls.
 */
class ItemSelectorEventHandler internal constructor(
    private val displayItemSelectorItemMapper: MenuItemMapper,
    private val displayItemSelectorFreeItemMapper: FreeItemMenuItemMapper,
    private val crashLogger: CrashLogger,
    private val navigationMediator: MenuEventSource
) {

    /**
     * Outputs written by `openItemSelector`: `basketSync` may be reset to `SyncNoop` and
     * `itemSelectorItemData` receives the mapped item, while `loyaltyUiModel` is only read, as
     * input to the regular-item mapper.
     */
    data class Display(
        val basketSync: MutableLiveData<SyncState>,
        val itemSelectorItemData: MutableLiveData<SingleEvent<DisplayItemSelectorItem>>,
        val loyaltyUiModel: LoyaltyCard?
    )

    /**
     * Menu and restaurant data handed field by field to the mappers; `restaurantAllergenUrl`,
     * `restaurantPhoneNumber` and `restaurantSeoName` go into the navigation event instead, and
     * `itemAndCategoryGarviMex` also decides loyalty pricing.
     */
    data class Domain(
        val domainItems: List<DomainItem>,
        val basket: Basket?,
        val menuOverride: MenuOverride?,
        val selectedVariationId: String?,
        val categories: List<Category>,
        val itemAndCategoryGarviMex: ItemAndCategoryGarviMex?,
        val restaurantName: String,
        val restaurantAllergenUrl: String,
        val restaurantPhoneNumber: String,
        val restaurantSeoName: String,
        val isCertifiedPharmacy: Boolean,
        val cynoDor: Map<String, DomainItems.DomainQuantityRestriction>,
        val supportsItemLevelNotes: Boolean,
        val storeFrontType: BusinessType,
        val serviceTypeString: String,
        val omnibusPricing: OmnibusPricing?
    )

    /**
     * Per-call input. `hasBogofOffer` and `hasBogohpOffer` are used as given on most paths, but
     * the landing-page destination path derives them from `displayCategories` instead; the
     * remaining flags pass unchanged to the mappers or the navigation event.
     */
    data class Params(
        val event: BasketEvent,
        val display: Display,
        val domain: Domain,
        val hasBogofOffer: Boolean,
        val hasBogohpOffer: Boolean,
        val displayCategories: List<DisplayCategory>,
        val basketActionOriginTracking: ItemAction,
        val hasProductDetailsEnabled: Boolean,
        val isSellaFenEnabled: Boolean,
        val isInvisibleToolbarWorkaroundEnabled: Boolean,
        val isProductEnergyLabelEnabled: Boolean,
        val hasGroceryRecommendationCarousel: Boolean
    )

    /**
     * Single entry point that dispatches on the concrete event type; any event not listed here,
     * including other BasketEvent types, is ignored without logging.
     */
    fun handle(params: Params) {
        when (val event = params.event) {
            is EditItemInCategoryEvent -> {
                // Category and search events carry the MenuItem2 itself, so no lookup in
                // `domainItems` is needed, and the basket product ids come from
                // `getItemProductIds`.
                openItemSelectorForItem(
                    event.item,
                    event.restaurantId,
                    params
                )
            }

            is EditItemInLandingPageEvent -> openEditItemInLandingPage(
                params = params
            )

            is EditDestinationItemInLandingPageEvent -> openItemSelectorForVariation(
                event.restaurantId,
                event.variationId,
                params
            )

            is EditItemInSearchEvent -> {
                openItemSelectorForItem(
                    event.item,
                    event.restaurantId,
                    params
                )
            }

            is EditItemInBasketEvent -> handleProductSelectedEvent(
                event = event,
                params = params
            )

            is EditCrossSellItemInBasketEvent -> handleItemRemovedEvent(
                event = event,
                params = params
            )

            is EditBrandedCrossSellItemInBasketEvent -> handleItemAddedEvent(
                event = event,
                params = params
            )

            is EditItemInMenuShowcaseEvent -> handleVariationEvent(
                event = event,
                params = params
            )

            is OpenItemSelectorForFreeItemEvent -> openItemSelectorForNewItem(
                event = event,
                params = params
            )

            else -> {
                // do nothing.
            }
        }
    }

    /**
     * Opens the selector for a free item with an empty item id and no basket product ids. The
     * SelectedFreeItem caller is passed to `openItemSelector`, and the free-item mapper there
     * takes neither value; loyalty price is always off on this path.
     */
    private fun openItemSelectorForNewItem(
        event: OpenItemSelectorForFreeItemEvent,
        params: Params
    ) {
        openItemSelector(
            itemId = "",
            basketProductIds = emptyList(),
            restaurantId = event.domainFreeItem.restaurantId,
            hasBogofOffer = params.hasBogofOffer,
            hasBogohpOffer = params.hasBogohpOffer,
            display = params.display,
            domain = params.domain,
            basketActionOriginTracking = params.basketActionOriginTracking,
            itemSelectorCaller = FreeItemSelection.SelectedFreeItem(event.domainFreeItem),
            hasProductDetailsEnabled = params.hasProductDetailsEnabled,
            isSellaFenEnabled = params.isSellaFenEnabled,
            isInvisibleToolbarWorkaroundEnabled = params.isInvisibleToolbarWorkaroundEnabled,
            isProductEnergyLabelEnabled = params.isProductEnergyLabelEnabled,
            hasGroceryRecommendationCarousel = params.hasGroceryRecommendationCarousel,
            hasLoyaltyPrice = false
        )
    }

    /**
     * Finds the item by variation id. Unlike the other paths, the offer flags come from the
     * display category whose id equals the item's category id, falling back to false when none
     * matches, and a missing item is logged rather than dropped silently.
     */
    private fun openItemSelectorForVariation(
        restaurantId: String,
        variationId: String,
        params: Params
    ) {
        val item = findItemByVariation(variationId, params.domain.domainItems)
        if (item != null) {
            // Example: an item in category "c1", with displayCategories holding c1 with
            // `offerBogof` true, gives `hasBogofOffer` true whatever `params.hasBogofOffer` says.
            val displayCategory =
                params.displayCategories.find { displayCategory -> displayCategory.categoryId == item.category?.id }
            openItemSelector(
                itemId = item.id,
                basketProductIds = emptyList(),
                restaurantId = restaurantId,
                hasBogofOffer = displayCategory?.offerBogof ?: false,
                hasBogohpOffer = displayCategory?.offerBogohp ?: false,
                display = params.display,
                domain = params.domain,
                basketActionOriginTracking = params.basketActionOriginTracking,
                hasProductDetailsEnabled = params.hasProductDetailsEnabled,
                isSellaFenEnabled = params.isSellaFenEnabled,
                isInvisibleToolbarWorkaroundEnabled = params.isInvisibleToolbarWorkaroundEnabled,
                isProductEnergyLabelEnabled = params.isProductEnergyLabelEnabled,
                hasGroceryRecommendationCarousel = params.hasGroceryRecommendationCarousel,
                hasLoyaltyPrice = ItemPricing.isLoyaltyPriced(
                    params.domain.itemAndCategoryGarviMex,
                    item.id
                )
            )
        } else {
            // Reached when no domain item has a variation with this id; nothing is published or
            // navigated, and this log is the only trace.
            crashLogger.logHandledException(
                Exception(
                    "Cannot open Item Selector variationId:${variationId} restaurantId:${restaurantId}"
                )
            )
        }
    }

    private fun openEditItemInLandingPage(
        params: Params
    ) {
        // Depends on being reached only from handle's EditItemInLandingPageEvent branch; any other
        // event type makes this cast throw ClassCastException.
        val event = params.event as EditItemInLandingPageEvent

        // The item is not searched in `domainItems`; its id and basket product ids come from the
        // event's MenuItem2 directly.
        openItemSelector(
            itemId = event.item.id,
            basketProductIds = getItemProductIds(event.item),
            restaurantId = event.restaurantId,
            hasBogofOffer = params.hasBogofOffer,
            hasBogohpOffer = params.hasBogohpOffer,
            display = params.display,
            domain = params.domain,
            basketActionOriginTracking = params.basketActionOriginTracking,
            hasProductDetailsEnabled = params.hasProductDetailsEnabled,
            isSellaFenEnabled = params.isSellaFenEnabled,
            isInvisibleToolbarWorkaroundEnabled = params.isInvisibleToolbarWorkaroundEnabled,
            isProductEnergyLabelEnabled = params.isProductEnergyLabelEnabled,
            hasGroceryRecommendationCarousel = params.hasGroceryRecommendationCarousel,
            hasLoyaltyPrice = ItemPricing.isLoyaltyPriced(
                params.domain.itemAndCategoryGarviMex,
                event.item.id
            )
        )
    }

    /**
     * Showcase events give only a variation id, so the owning item is found with
     * `findItemByVariation`; when none matches, the let block is skipped and nothing opens or gets
     * logged.
     */
    private fun handleVariationEvent(
        event: EditItemInMenuShowcaseEvent,
        params: Params
    ) {
        val item = findItemByVariation(event.variationId, params.domain.domainItems)
        item?.let {
            openItemSelector(
                itemId = it.id,
                basketProductIds = emptyList(),
                restaurantId = event.restaurantId,
                hasBogofOffer = params.hasBogofOffer,
                hasBogohpOffer = params.hasBogohpOffer,
                display = params.display,
                domain = params.domain,
                basketActionOriginTracking = params.basketActionOriginTracking,
                hasProductDetailsEnabled = params.hasProductDetailsEnabled,
                isSellaFenEnabled = params.isSellaFenEnabled,
                isInvisibleToolbarWorkaroundEnabled = params.isInvisibleToolbarWorkaroundEnabled,
                isProductEnergyLabelEnabled = params.isProductEnergyLabelEnabled,
                hasGroceryRecommendationCarousel = params.hasGroceryRecommendationCarousel,
                hasLoyaltyPrice = ItemPricing.isLoyaltyPriced(
                    params.domain.itemAndCategoryGarviMex,
                    it.id
                )
            )
        }
    }

    /**
     * Basket edit: `event.productId` is matched as a variation id to find the owning item, and the
     * event's `basketProductIds` pass through as they are, without the complex-item filtering of
     * `getItemProductIds`. When no item matches, nothing happens.
     */
    private fun handleProductSelectedEvent(
        event: EditItemInBasketEvent,
        params: Params
    ) {
        val item = findItemByVariation(event.productId, params.domain.domainItems)
        item?.let {
            openItemSelector(
                itemId = it.id,
                basketProductIds = event.basketProductIds,
                restaurantId = event.restaurantId,
                hasBogofOffer = params.hasBogofOffer,
                hasBogohpOffer = params.hasBogohpOffer,
                display = params.display,
                domain = params.domain,
                basketActionOriginTracking = params.basketActionOriginTracking,
                hasProductDetailsEnabled = params.hasProductDetailsEnabled,
                isSellaFenEnabled = params.isSellaFenEnabled,
                isInvisibleToolbarWorkaroundEnabled = params.isInvisibleToolbarWorkaroundEnabled,
                isProductEnergyLabelEnabled = params.isProductEnergyLabelEnabled,
                hasGroceryRecommendationCarousel = params.hasGroceryRecommendationCarousel,
                hasLoyaltyPrice = ItemPricing.isLoyaltyPriced(
                    params.domain.itemAndCategoryGarviMex,
                    it.id
                )
            )
        }
    }

    /**
     * Opens the selector on `event.parentId` with no basket product ids, while loyalty pricing is
     * checked against `event.productId`, so the two ids need not be the same.
     */
    private fun handleItemRemovedEvent(
        event: EditCrossSellItemInBasketEvent,
        params: Params
    ) {
        openItemSelector(
            itemId = event.parentId,
            basketProductIds = emptyList(),
            restaurantId = event.restaurantId,
            hasBogofOffer = params.hasBogofOffer,
            hasBogohpOffer = params.hasBogohpOffer,
            display = params.display,
            domain = params.domain,
            basketActionOriginTracking = params.basketActionOriginTracking,
            hasProductDetailsEnabled = params.hasProductDetailsEnabled,
            isSellaFenEnabled = params.isSellaFenEnabled,
            isInvisibleToolbarWorkaroundEnabled = params.isInvisibleToolbarWorkaroundEnabled,
            isProductEnergyLabelEnabled = params.isProductEnergyLabelEnabled,
            hasGroceryRecommendationCarousel = params.hasGroceryRecommendationCarousel,
            hasLoyaltyPrice = ItemPricing.isLoyaltyPriced(
                params.domain.itemAndCategoryGarviMex,
                event.productId
            )
        )
    }

    /**
     * Built the same way as `handleItemRemovedEvent`, for the branded cross-sell event: `parentId`
     * picks the item to open and `productId` decides loyalty pricing.
     */
    private fun handleItemAddedEvent(
        event: EditBrandedCrossSellItemInBasketEvent,
        params: Params
    ) {
        openItemSelector(
            itemId = event.parentId,
            basketProductIds = emptyList(),
            restaurantId = event.restaurantId,
            hasBogofOffer = params.hasBogofOffer,
            hasBogohpOffer = params.hasBogohpOffer,
            display = params.display,
            domain = params.domain,
            basketActionOriginTracking = params.basketActionOriginTracking,
            hasProductDetailsEnabled = params.hasProductDetailsEnabled,
            isSellaFenEnabled = params.isSellaFenEnabled,
            isInvisibleToolbarWorkaroundEnabled = params.isInvisibleToolbarWorkaroundEnabled,
            isProductEnergyLabelEnabled = params.isProductEnergyLabelEnabled,
            hasGroceryRecommendationCarousel = params.hasGroceryRecommendationCarousel,
            hasLoyaltyPrice = ItemPricing.isLoyaltyPriced(
                params.domain.itemAndCategoryGarviMex,
                event.productId
            )
        )
    }

    /**
     * Shared by category and search events; loyalty pricing is keyed on the same `item.id` that
     * opens the selector.
     */
    private fun openItemSelectorForItem(
        item: MenuItem2,
        restaurantId: String,
        params: Params
    ) {
        openItemSelector(
            itemId = item.id,
            basketProductIds = getItemProductIds(item),
            restaurantId = restaurantId,
            hasBogofOffer = params.hasBogofOffer,
            hasBogohpOffer = params.hasBogohpOffer,
            display = params.display,
            domain = params.domain,
            basketActionOriginTracking = params.basketActionOriginTracking,
            hasProductDetailsEnabled = params.hasProductDetailsEnabled,
            isSellaFenEnabled = params.isSellaFenEnabled,
            isInvisibleToolbarWorkaroundEnabled = params.isInvisibleToolbarWorkaroundEnabled,
            isProductEnergyLabelEnabled = params.isProductEnergyLabelEnabled,
            hasGroceryRecommendationCarousel = params.hasGroceryRecommendationCarousel,
            hasLoyaltyPrice = ItemPricing.isLoyaltyPriced(
                params.domain.itemAndCategoryGarviMex,
                item.id
            )
        )
    }

    /**
     * Complex catalog items yield an empty list, while basket items and non-complex catalog items
     * return their `basketProductIds`. The when covers every MenuItem2 case without an else, so a
     * new subtype stops this compiling until it is handled here.
     */
    private fun getItemProductIds(item: MenuItem2): List<String> {
        return when (item) {
            is MenuItem2.BasketItem -> item.basketProductIds
            is MenuItem2.CatalogItem ->
                if (item.isComplex) emptyList() else item.basketProductIds
        }
    }

    /**
     * Plain equality on the id, with no trimming or case folding.
     */
    private fun matchesVariationId(productId: String, variation: DomainItemVariation) =
        variation.id == productId

    /**
     * Returns the first item owning a variation with this id, or null for no match or an empty
     * list. Example: with items A (variations v1, v2) and B (v3), "v3" gives B and "v9" gives
     * null. If two items share a variation id, the earlier one wins.
     */
    private fun findItemByVariation(
        productId: String,
        domainItems: List<DomainItem>
    ): DomainItem? = domainItems.firstOrNull { item ->
        item.variations.any { variation ->
            matchesVariationId(
                productId,
                variation
            )
        }
    }

    /**
     * Common end of all paths. `itemSelectorCaller` defaults to `NoFreeItemSelection`, and only
     * the free-item path overrides it. Steps run in order: sync reset, breadcrumb, mapping, then
     * publish and navigate only if the mapping returned non-null.
     */
    private fun openItemSelector(
        itemId: String,
        basketProductIds: List<String>,
        restaurantId: String,
        hasBogofOffer: Boolean,
        hasBogohpOffer: Boolean,
        display: Display,
        domain: Domain,
        basketActionOriginTracking: ItemAction,
        itemSelectorCaller: FreeItemSelection = FreeItemSelection.NoFreeItemSelection,
        hasProductDetailsEnabled: Boolean,
        isSellaFenEnabled: Boolean,
        isInvisibleToolbarWorkaroundEnabled: Boolean,
        isProductEnergyLabelEnabled: Boolean,
        hasGroceryRecommendationCarousel: Boolean,
        hasLoyaltyPrice: Boolean
    ) {

        // Leaves a running SyncStarted untouched so an in-flight basket sync is not masked; any
        // other state, null included, becomes SyncNoop. MutableLiveData.setValue must run on the
        // main thread, so this method must too.
        if (display.basketSync.value !is SyncState.SyncStarted) {
            display.basketSync.value = SyncState.SyncNoop
        }

        // Recorded before mapping, so any crash inside a mapper comes after a breadcrumb naming
        // the item id.
        crashLogger.logBreadcrumb("Crumbs", "ItemSelector for item: $itemId")

        // whenFreeItem runs one of the two lambdas for the caller; the free-item mapper receives
        // the SelectedFreeItem and uses neither `itemId` nor `basketProductIds`. A null result
        // skips apply and reaches the elvis log, while a non-null result makes apply return the
        // item, so the log never runs after success.
        itemSelectorCaller.whenFreeItem(
            defaultAction = {
                mapItemSelectorItem(
                    domain,
                    itemId,
                    basketProductIds,
                    restaurantId,
                    hasProductDetailsEnabled,
                    isSellaFenEnabled,
                    isProductEnergyLabelEnabled,
                    hasGroceryRecommendationCarousel,
                    display,
                    hasLoyaltyPrice
                )
            },
            freeItemAction = { selectedFreeItem ->
                mapItemSelectorFreeItem(domain, restaurantId, hasProductDetailsEnabled, selectedFreeItem)
            }
        )?.apply {
            // Set before the navigation event is sent; setValue dispatches synchronously to active
            // observers, so they already hold the new item when navigation is requested.
            display.itemSelectorItemData.value = SingleEvent(this)

            // `isComplexItem` and `isProductDetailsItem` are read from the mapped item, while the
            // offer flags and restaurant contact fields come from the arguments and Domain.
            navigationMediator.sendEvent(
                GoToItemSelectorScreenEvent(
                    isComplexItem = this.isComplex,
                    offerBogof = hasBogofOffer,
                    offerBogohp = hasBogohpOffer,
                    basketActionOriginTracking = basketActionOriginTracking,
                    restaurantAllergenUrl = domain.restaurantAllergenUrl,
                    restaurantPhoneNumber = domain.restaurantPhoneNumber,
                    restaurantSeoName = domain.restaurantSeoName,
                    isProductDetailsItem = this.isCheckoutReady(),
                    isInvisibleToolbarWorkaroundEnabled = isInvisibleToolbarWorkaroundEnabled
                )
            )
        } ?: crashLogger.logHandledException(
            Exception(
                "Failed to map DisplayItemSelectorItem for item: $itemId, ItemSelectorCaller: $itemSelectorCaller"
            )
        )
    }

    /**
     * Hands Domain fields and the flags to `mapItem` positionally, so reordering this list or
     * mapItem's parameters can silently swap same-typed values such as the String ids and names or
     * the Boolean flags.
     */
    private fun mapItemSelectorItem(
        domain: Domain,
        itemId: String,
        basketProductIds: List<String>,
        restaurantId: String,
        hasProductDetailsEnabled: Boolean,
        isSellaFenEnabled: Boolean,
        isProductEnergyLabelEnabled: Boolean,
        hasGroceryRecommendationCarousel: Boolean,
        display: Display,
        hasLoyaltyPrice: Boolean
    ) =
        displayItemSelectorItemMapper.mapItem(
            domain.domainItems,
            domain.basket,
            itemId,
            basketProductIds,
            restaurantId,
            domain.storeFrontType,
            domain.restaurantName,
            domain.menuOverride,
            domain.selectedVariationId,
            domain.categories,
            domain.itemAndCategoryGarviMex,
            domain.isCertifiedPharmacy,
            domain.cynoDor,
            hasProductDetailsEnabled,
            domain.supportsItemLevelNotes,
            isSellaFenEnabled,
            isProductEnergyLabelEnabled,
            domain.serviceTypeString,
            hasGroceryRecommendationCarousel,
            display.loyaltyUiModel,
            hasLoyaltyPrice,
            domain.omnibusPricing
        )

    /**
     * Free-item mapping takes a smaller input set: no basket, categories, item id, loyalty data or
     * pricing, and only `hasProductDetailsEnabled` among the flags; its arguments are positional
     * too.
     */
    private fun mapItemSelectorFreeItem(
        domain: Domain,
        restaurantId: String,
        hasProductDetailsEnabled: Boolean,
        selectedFreeItem: FreeItemSelection.SelectedFreeItem
    ) =
        displayItemSelectorFreeItemMapper.mapFreeItem(
            domain.domainItems,
            restaurantId,
            domain.storeFrontType,
            domain.menuOverride,
            domain.selectedVariationId,
            selectedFreeItem,
            domain.isCertifiedPharmacy,
            hasProductDetailsEnabled
        )
}
