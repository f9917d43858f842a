package com.renvalio.menu.viewmodel

import app.tracking.menu.ItemAction
import analytics.addItemAttemptEvent
import analytics.deliveryModeToggle
import analytics.primaryVariationPrice
import analytics.statusToggleEvent
import analytics.updateItemAttemptEvent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import arrow.core.Either
import app.basket4.Basket
import com.renvalio.analytics.EventLogger
import com.renvalio.menu.domain.CrossSellUseCase
import com.renvalio.menu.domain.ServiceTypeUpdateUseCase
import com.renvalio.menu.model.mapper.MenuErrorMapper
import com.renvalio.menu.model.mapper.MenuItemMapper2
import app.context.ApiContextData
import app.context.ComponentContextData
import app.context.FulfillmentContextData
import app.context.MenuContextData
import app.context.OfferContextData
import app.context.ProductContextData
import app.context.BranoTixContextData
import app.crosssell.state.CrossSellScreenState
import app.basket.display.DisplayBasketItem
import app.basket.display.DisplayItemSelectorBasket
import display.DisplayMenu
import app.basket.display.ItemSelectorVariation
import app.basket.display.MenuQuery
import app.basket.display.OfferItem
import app.domain.BasketDeal
import app.domain.BasketItem
import app.domain.BasketProduct
import app.domain.DomainItems
import app.domain.DomainMenu
import app.domain.FulfilmentMethod
import menu.repository.ApiError2
import app.basket.events.ClearBasketEvent
import app.basket.events.ItemSelectorOpenEvent
import app.basket.events.ShowServiceTypeMessageEvent
import app.basket.events.SnackbarEvent
import app.livedata.SingleEvent
import app.menu.mapping.BasketContextDataMapper
import app.menu.mapping.MenuContextDataMapper
import app.menu.mapping.OfferMapper
import app.menu.mediator.BasketErrorView
import app.menu.mediator.MenuEventSource
import app.menu.MenuOverride
import app.menu.OfferNotifications
import naming.ApiName
import naming.ComponentName2
import app.basket7.BasketActionOriginMapper
import origin.extractTrackingId
import branotix.ProductViewEvent
import servicetype.ServiceTypeToggleAction
import servicetype.ToggleScreen
import app.snowplow2.PreOrderAlertEventData
import app.snowplow2.ProductViewEventData
import app.snowplow2.SnowplowOfferProgressBarEventData
import tracking.BasketEventTracker
import tracking.QuantityRestrictionMapper
import java.time.Clock
import kotlinx.coroutines.flow.s
import kotlinx.coroutines.launch

class MenuViewModel constructor(
    private val displayErrorMapper: MenuErrorMapper,
    private val clock: Clock,
    private val basketLoader: BasketLoader,
    private val serviceTypeUpdateUseCase: ServiceTypeUpdateUseCase,
    private val partnerContextDataMapper: MenuContextDataMapper,
    private val basketContextDataMapper: BasketContextDataMapper,
    private val menuEventTracker: BasketEventTracker,
    private val errorHandlerMediator: BasketErrorView,
    private val navigationMediator: MenuEventSource,
    private val resolveProductContextAttribute: QuantityRestrictionMapper,
    private val basketActionOriginTrackingResolver: BasketActionOriginMapper,
    private val displayRecommendationMapper: MenuItemMapper2,
    private val crossSellUseCase: CrossSellUseCase,
    private val loginGate: LoginGate,
    private val eventLogger: EventLogger,
    private val mapOfferContextData: OfferMapper,
) : ViewModel() {

    private val snackBarEvent = MutableLiveData<SingleEvent<SnackbarEvent>>()
    private val menuQueryData = MutableLiveData<MenuQuery>()
    private val basketData = MediatorLiveData<Basket>()
    private val _displayItemSelectorBasketData = MediatorLiveData<DisplayItemSelectorBasket>()
    private val offerNotificationsData = MediatorLiveData<OfferNotifications>()
    private val domainMenuData: LiveData<DomainMenu> = MediatorLiveData()
    private val menuOverrideData = MutableLiveData<MenuOverride>()
    private val _isBasketActive = MutableLiveData<Boolean>()
    private val displayPlaceHoldersData = MutableLiveData<SingleEvent<Boolean>>()
    private val displayMenuData: LiveData<DisplayMenu> = MediatorLiveData()
    private val _crossSellScreenState = MutableLiveData<CrossSellScreenState>()

    // Handles Basket Changes triggered from within Menu
    private fun handleScheduledBasketReload() = viewModelScope.launch {
        // This is held outside collect so its value survives from one basket emission to the next.
        // It stays null until the first emission.
        var menuQueryString: String? = null
        basketData.asFlow().s().collect { basket ->
            val deliveryModeProtocol = basket?.basketDeliveryModeProtocol
            // This is true only when the basket was not yet marked active and now holds at least
            // one item. A null basket or null active flag counts as false.
            val menuReloadRequired = !isBasketActive.value.orFalse() && basket?.items?.isNotEmpty().orFalse()
            // This keeps the query string from the previous emission before line 112 overwrites
            // it. The reload check compares the two to see whether the query moved between basket
            // emissions.
            val menuQueryStringOld = menuQueryString
            val menuQuery = menuQueryData.value

            menuQueryString = menuQueryData.value.toMenuQueryString2()
            loadDisplayItemRecommendationCarouselBasketData(basket = basket)

            // The active flag is written only once a menu query exists. Once a reload is required,
            // it reads true even if the basket itself is not active.
            menuQuery?.let {
                _isBasketActive.value = basket?.isActive.orFalse() || menuReloadRequired
            }

            //  Refresh the Menu when the BasketDeliveryModeProtocol changes state
            if (basket?.isActive.orFalse()
                && ((menuQuery?.branchMode.orEmpty().isNotEmpty() && menuQuery?.branchMode != deliveryModeProtocol)
                        || (menuReloadRequired && menuQueryStringOld != menuQueryString))
            ) {
                // The reload runs only when the basket reports a delivery mode protocol that maps
                // to a branch mode. A fresh refreshMenuAsOf stamp makes the new query differ from
                // the old one even when the branch mode is unchanged. With no earlier query, a new
                // MenuQuery is built from just the branch mode and the stamp.
                deliveryModeProtocol?.let {
                    setDisplayViewItemsUserPrompt(false)
                    deliveryModeProtocol.toBranchModeString()?.let { branchMode ->
                        // Reload the MenuQuery parameters whenever the BasketDeliveryModeProtocol changes state
                        loadMenu(
                            menuQuery?.copy(
                                branchMode = branchMode,
                                refreshMenuAsOf = clock.instant().toString(),
                            ) ?: MenuQuery(
                                branchMode = branchMode,
                                refreshMenuAsOf = clock.instant().toString(),
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * None does nothing. ShowMessage only shows a snackbar. ServiceTypeChange switches the service
     * type first and then logs an event, chosen by the screen the toggle came from.
     */
    private fun handleServiceTypeToggleClick(action: ServiceTypeToggleAction) {
        when (action) {
            ServiceTypeToggleAction.None -> {}
            is ServiceTypeToggleAction.ShowMessage -> {
                snackBarEvent.value = SingleEvent(ShowServiceTypeMessageEvent(action.message))
            }

            is ServiceTypeToggleAction.ServiceTypeChange -> {
                switchServiceType(action.serviceType)
                when (action.screen) {
                    ToggleScreen.Menu -> {
                        // isPickUpEnabled is true only for COLLECTION, so every other fulfilment
                        // method logs false.
                        eventLogger.logEvent(
                            statusToggleEvent(
                                isPickUpEnabled = action.serviceType == FulfilmentMethod.COLLECTION,
                            ),
                        )
                    }
                    ToggleScreen.Basket -> {
                        eventLogger.logEvent(
                            deliveryModeToggle(
                                isPickUpEnabled = action.serviceType == FulfilmentMethod.COLLECTION,
                            ),
                        )
                    }
                }
            }
        }
    }

    /**
     * This is false when the state is null or has no carousels.
     */
    private fun isCrossSellAvailable() =
        !_crossSellScreenState.value?.carousels.isNullOrEmpty()

    private fun loadBasketIfValidAndRegisterForSwitchServiceType(domainMenu: DomainMenu) =
        viewModelScope.launch {
            val isBasketValid = basketLoader.loadIfValid(
                BasketLoader.LoadParams(
                    viewModelScope,
                    basketData,
                    domainMenu,
                    this@MenuViewModel::handleBasketError
                )
            )

            // An invalid basket records NO_BASKET for analytics instead of clearing the prompt.
            if (isBasketValid) {
                setDisplayViewItemsUserPrompt(false)
            } else {
                analyticsViewExtrasStateData.value = MenuStatus.NO_BASKET
            }

            // The active flag is set from the load result before service type updates are
            // registered, so they start from the same validity.
            _isBasketActive.value = isBasketValid

            // The use case observes menu, basket and override changes as flows. It calls back into
            // this view model to switch service types or handle a service type being temporarily
            // offline.
            serviceTypeUpdateUseCase(
                ServiceTypeUpdateUseCase.Params(
                    domainMenuData.asFlow(),
                    basketData.asFlow(),
                    menuOverrideData.asFlow(),
                    isBasketValid,
                    viewModelScope,
                    this@MenuViewModel::switchServiceType,
                    this@MenuViewModel::switchMenuServiceType,
                    this@MenuViewModel::handleServiceTypeTempOffline
                )
            )
        }

    private fun loadCrossSellItems(triple: Triple<DomainMenu, Basket, DomainItems>) {
        viewModelScope.launch {
            val result = crossSellUseCase.getCrossSell(triple)
            // Right carries the cross-sell result and Left carries the error. No other outcome
            // exists.
            when (result) {
                is Either.Right -> handleCrossSellSuccess(result.value)
                is Either.Left -> handleCrossSellError(result.value)
            }
        }
    }

    private fun loadDisplayItemRecommendationCarouselBasketData(basket: Basket) {
        // Each call replaces the whole selector basket value, so it always reflects only the
        // latest basket.
        _displayItemSelectorBasketData.value = DisplayItemSelectorBasket(
            basketItems = displayRecommendationMapper.mapBasketItemQuantities(basket)
        )
    }

    private fun loadMenu(menuQuery: MenuQuery) {
        // The placeholder event is set before the query changes, so it is already in place when
        // the new query is observed.
        displayPlaceHoldersData.value = SingleEvent(true)
        menuQueryData.value = menuQuery
    }

    /**
     * Nothing happens if no query has been loaded yet. When refreshMenu is true, only
     * refreshMenuAsOf is replaced, with Instant.toString() text in ISO-8601 UTC form. All other
     * query fields are kept.
     */
    private fun loadMenuOnRetry(refreshMenu: Boolean) {
        val menuQuery = menuQueryData.value
        if (menuQuery != null) {
            if (refreshMenu) {
                loadMenu(menuQuery.copy(refreshMenuAsOf = clock.instant().toString()))
            } else {
                loadMenu(menuQuery)
            }
        }
    }

    private fun logCartInteractionAttemptEvent(
        productId: String,
        productName: String,
        variations: List<ItemSelectorVariation>,
        price: Double,
        quantity: Int,
        isComplex: Boolean,
        isDeal: Boolean,
        isEditing: Boolean,
        hasDishImage: Boolean,
        basketActionOriginTracking: ItemAction,
    ) {
        // The menu version is empty text when the menu has not loaded, so the event is still
        // logged.
        val menuVersionId = domainMenuData.value?.menuVersion.orEmpty()

        // The item id and price logged are the ones returned for the primary variation, not the
        // raw productId and price.
        val (variationId, variationPrice) = productId.primaryVariationPrice(price, variations)

        // An edit logs an update event, and anything else logs an add event. Only the add event
        // carries the variation price and the dish image flag.
        if (isEditing) {
            eventLogger.logEvent(
                updateItemAttemptEvent(
                    menuVersionId = menuVersionId,
                    basket = basketData.value,
                    itemId = variationId,
                    productTitle = productName,
                    quantity = quantity,
                    isComplex = isComplex,
                    isDeal = isDeal,
                    action = basketActionOriginTracking,
                ),
            )
        } else {
            eventLogger.logEvent(
                addItemAttemptEvent(
                    menuVersionId = menuVersionId,
                    basket = basketData.value,
                    itemId = variationId,
                    productTitle = productName,
                    price = variationPrice,
                    quantity = quantity,
                    isComplex = isComplex,
                    isDeal = isDeal,
                    hasDishImage = hasDishImage,
                    action = basketActionOriginTracking,
                ),
            )
        }
    }

    private fun logOfferProgressBarSnowplowEvent(
        analyticsData: OfferItem,
        eventToTrack: (SnowplowOfferProgressBarEventData) -> Unit,
    ) {
        // Only Offer items are tracked. Other OfferItem kinds, and calls made before the menu has
        // loaded, log nothing.
        when (analyticsData) {
            is OfferItem.Offer -> {
                domainMenuData.value?.let { domainMenu ->
                    val partnerContext = partnerContextDataMapper.map(
                        domainMenu = domainMenu,
                        menuOverride = menuOverrideData.value
                    )
                    val menuContext = MenuContextData(domainMenu.menuGroupId)
                    val offerContext = OfferContextData(
                        offerId = analyticsData.offerId,
                        minimumOrderValue = analyticsData.minOrderValue,
                        offerValue = analyticsData.offerValue,
                        isOfferApplied = analyticsData.isOfferApplied,
                        offerType = analyticsData.offerType.title,
                        isExclusive = analyticsData.isExclusive
                    )
                    eventToTrack(
                        SnowplowOfferProgressBarEventData(
                            partnerData = partnerContext,
                            menuData = menuContext,
                            offerData = offerContext
                        )
                    )
                }
            }
            else -> {}
        }
    }

    /**
     * A cancel is reported as a button press, while a select is reported as a button tap and a
     * view as an alert shown. All three share the same event data.
     */
    private fun logPreOrderCancelSnowplowEvent() {
        logPreOrderSnowplowEvent(ComponentName2.PRE_ORDER_ALERT_CANCEL) { menuEventTracker.trackButtonPress(it) }
    }

    private fun logPreOrderSelectSnowplowEvent(componentName: ComponentName2) {
        logPreOrderSnowplowEvent(componentName) { menuEventTracker.trackButtonTap(it) }
    }

    /**
     * This logs nothing when the domain menu has not loaded.
     */
    private fun logPreOrderSnowplowEvent(componentName: ComponentName2, trackEvent: (PreOrderAlertEventData) -> Unit) {
        domainMenuData.value?.let {
            trackEvent(
                PreOrderAlertEventData(
                    menuContextData = MenuContextData(it.menuGroupId),
                    partnerContextData = partnerContextDataMapper.map(it, menuOverrideData.value),
                    fulfilmentContextData = FulfillmentContextData(it.serviceType),
                    componentName = componentName,
                )
            )
        }
    }

    private fun logPreOrderViewSnowplowEvent() {
        logPreOrderSnowplowEvent(ComponentName2.PRE_ORDER_ALERT_MESSAGE) { menuEventTracker.trackAlertShown(it) }
    }

    private fun logProductViewSnowplowEvent(event: ItemSelectorOpenEvent) {
        // Product views are not tracked until the domain menu has loaded.
        val domainMenu = domainMenuData.value ?: return
        if (event.basketActionOriginTracking is ItemAction.FreeItemPopUp) {
            // Free item pop-ups are not tracked as product views
            return
        }
        val partnerData = partnerContextDataMapper.map(
            domainMenu,
            menuOverrideData.value
        )
        val menuData = MenuContextData(domainMenu.menuGroupId)
        val fulfillmentData = FulfillmentContextData(domainMenu.serviceType)
        val apiData = ApiContextData(
            menuOverrideData.value?.conversationId,
            ApiName.MENU_CONSUMER_ORCHESTRATOR_API,
        )
        val basketContext = basketData.value?.let { basketContextDataMapper.map(it) }
        val componentData = ComponentContextData(
            id = basketActionOriginTrackingResolver.adjustTracking(
                event.isProductDetailsItem,
                event.isComplex,
                event.basketActionOriginTracking
            )
        )
        // Tracking ids are zero-based, positions start at one
        val position = extractTrackingId(event.basketActionOriginTracking)?.let { it + 1 }
        // Offer context is looked up only when the view came from an offer pill. For every other
        // origin it stays null.
        val offerData = (event.basketActionOriginTracking as? ItemAction.OfferPill)?.let {
            mapOfferContextData.findOfferNotification(offerNotificationsData.value, it.offerId)
        }
        // The retail media product view is sent for every tracked view, before the cross-sell
        // check below. Free item pop-ups and calls made before the menu has loaded return earlier
        // and send nothing.
        dispatchBranoTixMenuSnowplow(event.productId, position, ProductViewEvent())
        val branoTixCrossSellAuctionId = getBranoTixCrossSellAuctionId(event.productId)
        var branoTixData: BranoTixContextData? = null
        // Retail media context is attached only for cross-sell origins that have an auction id.
        // The same id fills both fields, so an id "a1" gives BranoTixContextData("a1",
        // listOf("a1")).
        if (event.basketActionOriginTracking is ItemAction.CrossSell && branoTixCrossSellAuctionId != null) {
            trackBranoTixCrossSellSelectEvent(event.productId, position)
            branoTixData = BranoTixContextData(branoTixCrossSellAuctionId, listOf(branoTixCrossSellAuctionId))
        }
        menuEventTracker.trackBasketAction(
            ProductViewEventData(
                partnerData = partnerData,
                menuData = menuData,
                fulfillmentData = fulfillmentData,
                apiData = apiData,
                productData = ProductContextData(
                    event.productId,
                    event.price,
                    event.startQuantity,
                    position,
                    resolveProductContextAttribute(event.quantityRestrictionState)
                ),
                basketData = basketContext,
                componentData = componentData,
                offerData = offerData,
                branoTixData = branoTixData
            ),
        )
    }

    private fun loginRequired(block: (isLoggedIn: Boolean) -> Unit) =
        loginGate.requireLogin(viewModelScope, block)

    /**
     * An item with no deal groups becomes a Product, and any deal groups make it a Deal. Both use
     * productId as their id. Only the Product carries the quantity restriction.
     */
    private fun mapBasketChanges(displayBasketItem: DisplayBasketItem): BasketItem =
        if (displayBasketItem.dealGroups.isEmpty()) {
            BasketItem.Product(
                id = displayBasketItem.productId,
                productId = displayBasketItem.productId,
                quantity = displayBasketItem.quantity,
                title = displayBasketItem.name,
                totalPrice = displayBasketItem.totalPrice,
                isComplex = displayBasketItem.isComplex,
                basketProduct = BasketProduct(
                    productId = displayBasketItem.productId,
                    quantity = displayBasketItem.quantity,
                    modifierGroups = displayBasketItem.modifierGroups,
                    customerNotes = displayBasketItem.customerNotes
                ),
                quantityRestriction = displayBasketItem.quantityRestrictionState
            )
        } else {
            BasketItem.Deal(
                id = displayBasketItem.productId,
                productId = displayBasketItem.productId,
                quantity = displayBasketItem.quantity,
                title = displayBasketItem.name,
                totalPrice = displayBasketItem.totalPrice,
                isComplex = displayBasketItem.isComplex,
                basketDeal = BasketDeal(
                    id = displayBasketItem.productId,
                    quantity = displayBasketItem.quantity,
                    dealGroups = displayBasketItem.dealGroups,
                    customerNotes = displayBasketItem.customerNotes
                )
            )
        }

    private fun menuErrorHandler(menuError: ApiError2) {
        // Menu errors are mapped to display errors here and handed to the shared error view. They
        // are not shown directly.
        errorHandlerMediator.addError(displayErrorMapper.mapMenuError(menuError))
    }

    private fun navigateToAlcoholLicenseScreen() {
        // Navigating to the alcohol licence screen is done by sending a ClearBasketEvent through
        // the navigation source.
        navigationMediator.sendEvent(ClearBasketEvent)
    }

    /**
     * This is evaluated once, on first access. If the display menu has no value at that moment,
     * this stays false for the life of the view model, whatever the menu later holds.
     */
    private val isProductGrid: Boolean by lazy { displayMenuData.value?.isProductGrid == true }
}
