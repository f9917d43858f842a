/*
 * Turns one menu interaction into either a navigation event or an in-screen basket event. invoke
 * maps the domain menu and any override into a DisplayServiceInfo. It then checks conditions in a
 * fixed order: offline add-to-basket, consent, the preorder feature gate, and then the
 * collection-only, collection-now-delivery-later and preorder screens. When none of these apply,
 * dispatchItemAction routes on the concrete type of the item action. Navigation goes through
 * navigationMediator; only the quick-add path reports through Params.dispatchUiEvent, after
 * QuantityLimitChecker decides whether the item's quantity limit allows the add. The class keeps
 * no mutable state, so every call is decided only by its Params and the injected collaborators.
 */
package menu.basket.checkout

import app.basket.display.AddToBasketSource
import app.basket.display.AddToBasketSource.FromCategoryItem
import app.basket.display.AddToBasketSource.FromExternalProduct
import app.basket.display.AddToBasketSource.FromMenuLandingPage
import app.basket.display.AddToBasketSource.FromMenuLandingPageWithMenuShowcase
import app.basket.display.AddToBasketSource.FromQuickAdd
import app.basket.display.AddToBasketSource.FromSearchItem
import app.basket.display.DisplayCategory
import app.basket.display.DisplayOrigin.FromCategory
import app.basket.display.DisplayOrigin.FromSearch
import app.basket.display.DisplayOrigin.FromShowcase
import app.basket.display.DisplayPlaceholder
import app.basket.display.DisplaySchedule
import app.basket.display.DisplayServiceInfo
import app.basket.display.DisplayType
import app.basket.display.MenuShowcaseCategory
import app.basket.display.MenuItem2.CatalogItem
import app.basket.events.AddProductItemToBasketEvent
import app.basket.event.BasketEvent
import app.basket.events.DispatchItemActionsEvent
import app.basket.events.EditItemInCategoryEvent
import app.basket.events.EditItemInSearchEvent
import app.basket.events.GoToCollectionNowDeliveryLaterScreenEvent
import app.basket.events.GoToDroneHomeEvent
import app.basket.events.GoToEditDisplayItemEvent
import app.basket.events.GoToEditMenuShowcaseItem
import app.basket.events.GoToOpenForCollectionOnlyScreenEvent
import app.basket.events.GoToPharmacyConsentDialog
import app.basket.events.GoToPreorderScreenEvent
import app.basket.events.GoToProductScreenEvent
import app.basket.events.GoToProductScreenWithShowcaseEvent
import app.basket.events.GoToSearchScreenEvent
import app.basket.events.NavigateToItemDetailsEvent
import app.basket.events.NavigateToItemsListEvent
import app.basket.events.NavigateToOnlineMenuEvent
import app.basket.events.ReachedQuantityRestrictionEvent
import app.context.ProductContextData
import app.domain.DomainMenu
import app.domain.FulfilmentMethod
import app.features.PreorderPresentDialogFeature
import app.menu.MenuOverride
import app.menu.mediator.MenuEventSource
import app.snowplow2.LimitQuantityReachedEvent
import com.renvalio.menu.model.mapper.MenuScheduleMapper
import com.renvalio.menu.model.mapper.QuantityLimitChecker
import cynodor.QuantityRestrictionEvent
import cynodor.QuantityRestrictionLogger
import cynodor.LogCynoDorParameter as CynoDorParameter
import cynodor.RestrictionScreen
import tracking.QuantityRestrictionMapper
import tracking.CynoDorTracker

/**
 * Needs no set-up calls: all collaborators come in through the constructor, and each invoke call
 * stands alone.
 */
class ItemsNavigator(
    private val displayServiceInfoMapper: MenuScheduleMapper,
    private val handleQuantityRestriction: QuantityLimitChecker,
    private val logCynoDor: QuantityRestrictionLogger,
    private val cynoDorTracker: CynoDorTracker,
    private val resolveProductContextAttribute: QuantityRestrictionMapper,
    private val navigationMediator: MenuEventSource,
    private val menuPreorderPresentDialogFeature: PreorderPresentDialogFeature,
) {
    /**
     * Params holds the input for one invocation. dispatchUiEvent receives the screen-level events
     * from the quick-add path, which are the restriction-reached and add-to-basket events; every
     * other outcome goes through navigationMediator instead.
     */
    data class Params(
        val itemActions: DisplayPlaceholder,
        val isOffline: Boolean,
        val displayViewItemsUserPrompt: Boolean,
        val domainMenu: DomainMenu,
        val showGridLayout: Boolean,
        val isConsentRequired: Boolean,
        val menuOverride: MenuOverride?,
        val dispatchUiEvent: (BasketEvent) -> Unit,
    )

    /**
     * Branch order decides the outcome when several conditions hold. An offline add-to-basket wins
     * over a consent requirement. Consent wins over every service check. A true feature gate skips
     * all of the service-screen checks.
     */
    suspend operator fun invoke(params: Params) {
        /**
         * This mapping runs on every call, including the offline and consent branches that never
         * read its result.
         */
        val menu = displayServiceInfoMapper.mapMenuState(params.domainMenu, params.menuOverride)

        when {
            // Only AddToBasketSource actions count as offline here, so category, search and
            // showcase taps still navigate normally while offline.
            isRestaurantOffline(params) -> navigateToOffline(params.domainMenu.restaurantName)

            requiresItemUpdate(params) -> navigateToItemUpdate(params)

            else -> {
                // When this is true, the item action runs at once, and the collection-only,
                // delivery-later and preorder screens are never considered.
                val isFeatureEnabled = isFeatureEnabledForService(params, menu)
                when {
                    isFeatureEnabled -> dispatchItemAction(params)
                    // The collection-only check runs before the delivery checks. For example, a
                    // collection-only menu with serviceType DELIVERY, open for collection and for
                    // delivery preorder, goes to the collection-only screen rather than either
                    // delivery screen.
                    requiresServiceNavigation(menu) -> navigateToBasket(params)
                    // This must come before isDeliveryOrCollectionService, because any menu that
                    // satisfies this check would also satisfy that one and would otherwise go to
                    // the preorder screen.
                    isDeliveryNavigation(menu) -> navigateToServiceDetails(params, menu)
                    isDeliveryOrCollectionService(menu) -> navigateToServiceItems(
                        params,
                        menu
                    )

                    else -> dispatchItemAction(params)
                }
            }
        }
    }

    /**
     * All three conditions must hold: the service is delivery, collection is open now, and
     * delivery can be preordered.
     */
    private fun isDeliveryNavigation(serviceInfo: DisplayServiceInfo) =
        (serviceInfo.serviceType == FulfilmentMethod.DELIVERY) && serviceInfo.isOpenForCollection && serviceInfo.isOpenForDeliveryPreorder

    /**
     * This ignores serviceType, so it applies to delivery and dine-in menus as well as collection
     * menus.
     */
    private fun requiresServiceNavigation(serviceInfo: DisplayServiceInfo) =
        serviceInfo.isCollectionOnly && serviceInfo.isOpenForCollection

    /**
     * True only when the chosen service type is open for its own kind of preorder; a DINE_IN
     * service never matches either side.
     */
    private fun isDeliveryOrCollectionService(serviceInfo: DisplayServiceInfo): Boolean {
        return (serviceInfo.serviceType == FulfilmentMethod.DELIVERY && serviceInfo.isOpenForDeliveryPreorder) ||
            (serviceInfo.serviceType == FulfilmentMethod.COLLECTION && serviceInfo.isOpenForCollectionPreorder)
    }

    /**
     * Returns true when no prompt was requested or the service is DINE_IN. Otherwise the preorder
     * feature flag decides. The service screens below can therefore appear only when a prompt was
     * requested for a non-dine-in service and the flag returns false.
     */
    private suspend fun isFeatureEnabledForService(
        params: Params,
        serviceInfo: DisplayServiceInfo
    ): Boolean {
        return if (!params.displayViewItemsUserPrompt) {
            true
        } else {
            when (serviceInfo.serviceType) {
                FulfilmentMethod.DINE_IN -> true
                else -> menuPreorderPresentDialogFeature.isFeatureEnabledSafe()
            }
        }
    }

    /**
     * Consent alone decides this, but it is checked only after the offline branch.
     */
    private fun requiresItemUpdate(params: Params) = params.isConsentRequired

    /**
     * Both conditions must hold; an offline flag combined with any other kind of item action falls
     * through to the later checks.
     */
    private fun isRestaurantOffline(params: Params): Boolean {
        val isItemUpdate = params.itemActions is AddToBasketSource
        return params.isOffline && isItemUpdate
    }

    /**
     * The start time always comes from the delivery schedule, which matches the DELIVERY-only
     * condition in isDeliveryNavigation.
     */
    private fun navigateToServiceDetails(params: Params, serviceInfo: DisplayServiceInfo) {
        navigationMediator.sendEvent(
            GoToCollectionNowDeliveryLaterScreenEvent(
                itemActions = params.itemActions,
                fromTime = serviceInfo.schedules.delivery.fromTime,
            ),
        )
    }

    /**
     * DELIVERY selects the delivery schedule; COLLECTION, DINE_IN and any other method fall back
     * to the collection schedule.
     */
    private fun resolveServicePrice(serviceInfo: DisplayServiceInfo): DisplaySchedule {
        return when (serviceInfo.serviceType) {
            FulfilmentMethod.DELIVERY -> serviceInfo.schedules.delivery
            else -> serviceInfo.schedules.collection
        }
    }

    /**
     * Because this when is an expression body, its branches must cover every kind of
     * DisplayPlaceholder for the code to compile, so a new kind needs a branch here. The same
     * holds for the nested when over AddToBasketSource.
     */
    private fun dispatchItemAction(params: Params) = when (val item = params.itemActions) {
        is FromCategory -> navigateToCategory(
            domainItem = params.domainMenu,
            category = item.displayCategory,
            showGridLayout = params.showGridLayout,
            categoryLevel = item.categoryLevel,
        )

        is FromSearch -> navigateToRestaurant(
            restaurantId = item.restaurantId,
            showGridLayout = params.showGridLayout
        )

        is AddToBasketSource -> with(item) {
            // Each source sends a single mediator event, except FromQuickAdd, which goes through
            // the quantity-limit check and reports only through dispatchUiEvent.
            when (this) {
                is FromExternalProduct -> navigateToItemsList(this)
                is FromMenuLandingPage -> navigateToSectionItems(this)
                is FromMenuLandingPageWithMenuShowcase -> navigateToItemList(this)
                is FromCategoryItem -> dispatchItemActions(itemActions = this)
                is FromQuickAdd -> handleAddToBasket(params, addToBasket = this)
                is FromSearchItem -> dispatchItemSelection(itemActions = this)
            }
        }

        is FromShowcase -> navigateToMenuShowcaseCategory(
            menuShowcaseCategory = item.showcaseCategory,
            domainItem = params.domainMenu,
            showGridLayout = params.showGridLayout,
            menuOriginTracking = item.menuOriginTracking,
        )
    }

    /**
     * Has three outcomes. If the limit is reached, no add happens; the screen is told, and the
     * event is logged and tracked. If the item is under its limit, it is added and the addition is
     * logged. If it is unrestricted, it is added with no logging.
     */
    private fun handleAddToBasket(
        params: Params,
        addToBasket: FromQuickAdd,
    ) {
        // Showcase items are logged against the menu landing page highlights
        val displayType = when (addToBasket.productItem) {
            is CatalogItem.MenuShowcaseItem -> RestrictionScreen.HIGHLIGHTS_MENU_LANDING_ITEM
            else -> RestrictionScreen.MENU_ITEM
        }

        // The basket quantity and the restriction state both come from the product item. The
        // checker passes the limit details as fixedLimit to the first two callbacks, and those
        // supply the item id and restriction name that get logged.
        handleQuantityRestriction.applyQuantityLimit(
            itemCounter = addToBasket.productItem.basketQuantity,
            data = addToBasket.productItem.quantityRestrictionState,
            limitReachedAction = { fixedLimit ->
                params.dispatchUiEvent(ReachedQuantityRestrictionEvent)
                logCynoDor.log(
                    CynoDorParameter(
                        event = QuantityRestrictionEvent.QUANTITY_RESTRICTED_ITEM_LIMIT_REACHED,
                        itemId = fixedLimit.itemId,
                        restrictedGroupId = fixedLimit.restrictionName,
                        screen = displayType,
                    )
                )
                val productContextAttribute = resolveProductContextAttribute.toTrackingName(
                    quantityRestrictionState = addToBasket.productItem.quantityRestrictionState,
                )
                val trackerEvent = LimitQuantityReachedEvent.MenuItem(
                    ProductContextData(
                        fixedLimit.variationId,
                        null,
                        addToBasket.productItem.basketQuantity,
                        null,
                        productContextAttribute,
                    )
                )
                cynoDorTracker.trackQuantityRestrictionUpdated(trackerEvent)
            },
            limitNotReachedAction = { fixedLimit ->
                params.dispatchUiEvent(
                    AddProductItemToBasketEvent(
                        addToBasket.carouselId,
                        addToBasket.productItem,
                        addToBasket.index,
                        addToBasket.menuOriginTracking,
                        addToBasket.offerViewDetails,
                    )
                )
                logCynoDor.log(
                    CynoDorParameter(
                        event = QuantityRestrictionEvent.QUANTITY_RESTRICTED_ITEM_ADDED,
                        itemId = fixedLimit.itemId,
                        restrictedGroupId = fixedLimit.restrictionName,
                        screen = displayType,
                    )
                )
            },
            notRestrictedAction = {
                params.dispatchUiEvent(
                    AddProductItemToBasketEvent(
                        addToBasket.carouselId,
                        addToBasket.productItem,
                        addToBasket.index,
                        addToBasket.menuOriginTracking,
                        addToBasket.offerViewDetails,
                    )
                )
            },
        )
    }

    /**
     * A search result opens item details, keyed by the item and its restaurant id.
     */
    private fun dispatchItemSelection(itemActions: FromSearchItem) {
        navigationMediator.sendEvent(
            NavigateToItemDetailsEvent(
                uiEvent = EditItemInSearchEvent(
                    item = itemActions.item,
                    restaurantId = itemActions.restaurantId
                )
            )
        )
    }

    /**
     * A category item carries its offer flags, list index, origin tracking and offer details into
     * the edit event unchanged.
     */
    private fun dispatchItemActions(itemActions: FromCategoryItem) {
        navigationMediator.sendEvent(
            DispatchItemActionsEvent(
                uiEvent = EditItemInCategoryEvent(
                    item = itemActions.item,
                    restaurantId = itemActions.restaurantId,
                    hasBogofOffer = itemActions.hasBogofOffer,
                    hasBogohpOffer = itemActions.hasBogohpOffer,
                    index = itemActions.index,
                    menuOriginTracking = itemActions.menuOriginTracking,
                    offerViewDetails = itemActions.offerViewDetails,
                )
            )
        )
    }

    /**
     * Forwards the showcase item together with its carousel id and position, so the edit screen
     * receives the same carousel context the tap came from.
     */
    private fun navigateToItemList(viewItems: FromMenuLandingPageWithMenuShowcase) {
        navigationMediator.sendEvent(
            GoToEditMenuShowcaseItem(
                carouselId = viewItems.carouselId,
                menuShowcaseItem = viewItems.menuShowcaseItem,
                index = viewItems.index,
                menuOriginTracking = viewItems.menuOriginTracking,
            )
        )
    }

    /**
     * Only the selected display item is forwarded; no schedule or service data goes with it.
     */
    private fun navigateToSectionItems(viewItems: FromMenuLandingPage) {
        navigationMediator.sendEvent(
            GoToEditDisplayItemEvent(
                displayItem = viewItems.selectedDisplayItem
            )
        )
    }

    /**
     * The external product is identified only by its variation id.
     */
    private fun navigateToItemsList(viewItems: FromExternalProduct) {
        navigationMediator.sendEvent(
            NavigateToItemsListEvent(variationId = viewItems.variationId)
        )
    }

    /**
     * An offline tap lands on the online-menu screen, named after the restaurant, when the feature
     * flag is on; otherwise it lands on GoToDroneHomeEvent.
     */
    private suspend fun navigateToOffline(restaurantName: String) {
        if (menuPreorderPresentDialogFeature.isFeatureEnabledSafe()) {
            navigationMediator.sendEvent(
                NavigateToOnlineMenuEvent(partnerName = restaurantName),
            )
        } else {
            navigationMediator.sendEvent(GoToDroneHomeEvent)
        }
    }

    /**
     * Passes the original item action into the consent dialog event unchanged.
     */
    private fun navigateToItemUpdate(params: Params) {
        navigationMediator.sendEvent(
            GoToPharmacyConsentDialog(itemActions = params.itemActions),
        )
    }

    /**
     * Despite its name, this sends the open-for-collection-only screen event and carries the
     * original item action.
     */
    private fun navigateToBasket(params: Params) {
        navigationMediator.sendEvent(
            GoToOpenForCollectionOnlyScreenEvent(itemActions = params.itemActions),
        )
    }

    /**
     * The schedule matches the service type, as chosen by resolveServicePrice. The collection-only
     * and collection-preorder flags are passed alongside it as they are.
     */
    private fun navigateToServiceItems(params: Params, serviceInfo: DisplayServiceInfo) {
        navigationMediator.sendEvent(
            GoToPreorderScreenEvent(
                itemActions = params.itemActions,
                schedule = resolveServicePrice(serviceInfo),
                isCollectionOnly = serviceInfo.isCollectionOnly,
                isOpenForCollectionPreorder = serviceInfo.isOpenForCollectionPreorder,
                serviceType = serviceInfo.serviceType,
            ),
        )
    }

    /**
     * The phone number and allergen link come from the domain menu, not from the category.
     */
    private fun navigateToCategory(
        domainItem: DomainMenu,
        category: DisplayCategory,
        showGridLayout: Boolean,
        categoryLevel: Int,
    ) {
        navigationMediator.sendEvent(
            GoToProductScreenEvent(
                phoneNumber = domainItem.restaurantPhoneNumber,
                allergenUrl = domainItem.allergenUrl,
                category = category,
                showGridLayout = showGridLayout,
                categoryLevel = categoryLevel,
            )
        )
    }

    /**
     * Only the restaurant id and the layout choice are forwarded to the search screen.
     */
    private fun navigateToRestaurant(restaurantId: String, showGridLayout: Boolean) {
        navigationMediator.sendEvent(
            GoToSearchScreenEvent(
                restaurantId = restaurantId,
                showGridLayout = showGridLayout
            )
        )
    }

    /**
     * The title and carousel id come from the showcase category, while the phone number and
     * allergen link come from the domain menu.
     */
    private fun navigateToMenuShowcaseCategory(
        menuShowcaseCategory: MenuShowcaseCategory,
        domainItem: DomainMenu,
        showGridLayout: Boolean,
        menuOriginTracking: DisplayType,
    ) {
        navigationMediator.sendEvent(
            GoToProductScreenWithShowcaseEvent(
                title = menuShowcaseCategory.title,
                carouselId = menuShowcaseCategory.carouselId,
                phoneNumber = domainItem.restaurantPhoneNumber,
                allergenUrl = domainItem.allergenUrl,
                showGridLayout = showGridLayout,
                menuOriginTracking = menuOriginTracking
            )
        )
    }
}
