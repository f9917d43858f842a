package com.renvalio.menu.viewmodel

import tracking.QuantityRestrictionJsonMapper
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import arrow.core.Either
import app.menu.MenuOverride
import app.menu.OfferNotifications
import com.renvalio.analytics.EventLogger
import com.renvalio.menu.domain.MenuNavigationTarget
import com.renvalio.menu.domain.RemoveFromBasket
import com.renvalio.menu.domain.RemoveFromBasketUseCase
import app.livedata.SingleEvent
import app.livedata.zip3
import app.basket4.Basket
import app.domain.BasketItem
import app.domain.DomainCrossSell
import app.domain.DomainItems
import app.domain.DomainMenu
import app.basket.events.BasketItemRemoveEvent
import app.basket.events.CustomizationAnalyticsInfo
import app.basket.events.SnackbarEvent
import app.basket.events.SyncState
import app.basket.events.UndoRemoveEvent
import app.logging3.CrashLogger
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.tracking.menu.BasketActionOrigin
import app.tracking.menu.basketErrorEvent
import app.tracking.menu.basketRemoveEvent
import app.tracking.menu.removeItemSuccessEvent
import basket.ui.Route
import app.basket.display.CategoryScreenState
import app.basket.display.DisplayBasketItem

/**
 * This class removes basket items from two entry points, the item selector and swipe or button,
 * and reports each result to analytics and crash breadcrumbs. Results from the use case arrive as
 * Either: Right carries the updated basket and Left the error.
 */
@Suppress("LargeClass", "TooManyFunctions", "LongParameterList")
class MenuViewModel(
    internal val eventLogger: EventLogger,
    private val crashLogger: CrashLogger,
    private val removeFromBasketUseCase: RemoveFromBasketUseCase,
    private val resolveProductContextAttribute: QuantityRestrictionJsonMapper,
) : ViewModel() {

    private var displayViewItemsUserPrompt: Boolean by mutableStateDelegate(false)
    private var hasMenuOpenedFromReferralCampaign: Boolean by mutableStateDelegate(false)
    private var hasFiredSubstitutionSnowplowView: Boolean by mutableStateDelegate(false)
    private var hasPlayedTimerEntranceAnimation: Boolean by mutableStateDelegate(false)

    @VisibleForTesting
    internal val _basketSync = MutableLiveData<SyncState>()

    private val _crossSellData = MediatorLiveData<DomainCrossSell>()

    /**
     * This starts holding null rather than being unset.
     */
    private val selectedCategoryIdForDisplayData =
        MutableLiveData<MenuNavigationTarget?>(null)

    /**
     * This is seeded with an empty OfferNotifications, so it holds a value before any source
     * emits.
     */
    internal val offerNotificationsData = MediatorLiveData<OfferNotifications>(OfferNotifications())

    private fun removeItemFromBasketFromItemSelector(
        productId: List<String>,
        menuGroupId: String,
        menuGroupName: String,
        isComplex: Boolean,
        isComplexCombinedItem: Boolean,
        basketItem: BasketItem,
        isOrderEditingMode: Boolean,
        customizationAnalyticsInfo: CustomizationAnalyticsInfo
    ) {
        // If the menu has not loaded yet, nothing is removed and nothing is logged or tracked.
        val domainMenu = domainMenuData.value ?: return
        crashLogger.logBreadcrumb("Crumbs", "remove item with product id: $productId")
        // The undo snackbar is posted before the removal starts, so it appears even when the
        // removal later fails. postValue may be called from any thread, and if several posts
        // happen before delivery, only the last one reaches observers.
        snackBarEvent.postValue(
            SingleEvent(
                UndoRemoveEvent(
                    basketItem,
                    ::dispatchUiEvent
                )
            )
        )
        // This work runs in viewModelScope and is cancelled when the ViewModel is cleared, so a
        // removal still in flight then may never report success or failure.
        viewModelScope.launch {
            when (
                val result = removeFromBasketUseCase.removeFromBasket(
                    params = RemoveFromBasket(
                        productId = productId,
                        isComplexCombinedItem = isComplexCombinedItem
                    ),
                    currentBasketData = basketData,
                    syncBasketData = _basketSync,
                    fulfilment = currentSelectedFulfilment()
                )
            ) {
                is Either.Right -> {
                    val basket = result.value
                    handleBasketPrompt(basket)

                    trackSnowplowBasketRemoveEvent(
                        menuGroupId = domainMenu.menuGroupId,
                        restaurantSeoName = basket.restaurantSeoName,
                        productName = basketItem.customerNotes.ifBlank { basketItem.name },
                        itemPrice = basketItem.price,
                        quantity = basketItem.quantity,
                        basket = basket,
                        origin = BasketActionOrigin.ItemSelector(isComplex, isOrderEditingMode),
                        productType = basketItem.toProductAttribute(),
                        customizationAnalyticsInfo = customizationAnalyticsInfo
                    )

                    eventLogger.logEvent(
                        event = removeItemSuccessEvent(
                            menuVersion = domainMenu.menuVersion,
                            basket = basket,
                            productId = menuGroupId,
                            productName = menuGroupName,
                            origin = BasketActionOrigin.Other,
                            isComplex = isComplex,
                            isComplexCombinedItem = isComplexCombinedItem
                        )
                    )

                    eventLogger.logEvent(
                        basketRemoveEvent(
                            basket = basket,
                            domainMenu = domainMenuData.value!!,
                            menuOverride = menuOverrideData.value,
                            customerNotes = basketItem.customerNotes,
                            menuItemTitle = basketItem.title,
                            menuItemPrice = basketItem.price,
                            menuItemQuantity = basketItem.quantity,
                            origin = BasketActionOrigin.Other
                        )
                    )
                }
                is Either.Left -> {
                    val error = result.value
                    basketErrorHandler(error)

                    eventLogger.logEvent(
                        basketErrorEvent(
                            basket = basketData.value,
                            domainMenu = domainMenuData.value!!,
                            menuOverride = menuOverrideData.value,
                            customerNotes = basketItem.customerNotes,
                            menuItemTitle = basketItem.title,
                            menuItemPrice = basketItem.price,
                            menuItemQuantity = basketItem.quantity,
                            selectedDish = error.toString(),
                            origin = BasketActionOrigin.Other
                        )
                    )
                }
            }
        }
    }

    private fun removeItemFromBasketWithSwipeOrButton(
        basketItem: DisplayBasketItem,
        event: BasketItemRemoveEvent
    ) {
        // Without a loaded menu the swipe is ignored and the basket is left unchanged.
        val domainMenu = domainMenuData.value ?: return

        // The breadcrumb is written before the coroutine starts, so it is recorded even if the
        // removal never completes.
        crashLogger.logBreadcrumb("Crumbs", "swipe remove item with product id: ${basketItem.productId}")
        viewModelScope.launch {
            when (
                val result = removeFromBasketUseCase.removeFromBasket(
                    params = RemoveFromBasket(
                        productId = basketItem.productId,
                        isComplexCombinedItem = basketItem.isDeal
                    ),
                    currentBasketData = basketData,
                    syncBasketData = _basketSync,
                    fulfilment = currentSelectedFulfilment()
                )
            ) {
                is Either.Right -> {
                    val basket = result.value
                    handleBasketPrompt(basket)

                    // track analytics
                    trackSnowplowBasketRemoveEvent(
                        menuGroupId = domainMenu.menuGroupId,
                        restaurantSeoName = basket.restaurantSeoName,
                        productName = basketItem.customerNotes,
                        itemPrice = basketItem.totalPrice,
                        quantity = basketItem.quantity,
                        positionInList = event.positionInDataSet + 1,
                        basket = basket,
                        origin = event.basketActionOriginTracking,
                        productType = resolveProductContextAttribute.toTrackingName(basketItem.basketProductIds),
                        customizationAnalyticsInfo = null
                    )

                    eventLogger.logEvent(
                        event = removeItemSuccessEvent(
                            menuVersion = domainMenu.menuVersion,
                            basket = basket,
                            productId = basketItem.customerNotes,
                            productName = basketItem.name,
                            origin = event.basketActionOriginTracking,
                            isComplex = basketItem.isComplex,
                            isComplexCombinedItem = basketItem.isDeal
                        )
                    )

                    eventLogger.logEvent(
                        basketRemoveEvent(
                            basket = basket,
                            domainMenu = domainMenuData.value!!,
                            menuOverride = menuOverrideData.value,
                            customerNotes = basketItem.customerNotes,
                            menuItemTitle = basketItem.name,
                            menuItemPrice = basketItem.totalPrice,
                            menuItemQuantity = basketItem.quantity,
                            origin = BasketActionOrigin.Back
                        )
                    )
                }
                is Either.Left -> {
                    val error = result.value
                    // On failure the item is put back at its previous list position before the
                    // error is handled. Unlike the item-selector path, this path posts no undo
                    // snackbar.
                    undoBasketItemRemove(basketItem, event.positionInDataSet)
                    basketErrorHandler(error)

                    eventLogger.logEvent(
                        basketErrorEvent(
                            basket = basketData.value,
                            domainMenu = domainMenuData.value!!,
                            menuOverride = menuOverrideData.value,
                            customerNotes = basketItem.customerNotes,
                            menuItemTitle = basketItem.name,
                            menuItemPrice = basketItem.totalPrice,
                            menuItemQuantity = basketItem.quantity,
                            selectedDish = error.toString(),
                            origin = BasketActionOrigin.Back
                        )
                    )
                }
            }
        }
    }

    // Runs the undo action once the basket sync that follows a removal has completed.
    private fun runUndoAfterRemoveCompletes(onComplete: () -> Unit) {
        viewModelScope.launch {
            // asFlow emits the current value first, so if the last sync state is already
            // SyncComplete the undo runs at once. If none ever arrives, the coroutine waits until
            // viewModelScope is cancelled.
            val syncState = _basketSync.asFlow().first { it is SyncState.SyncComplete }
            // This is always true after the filtering first; the check only narrows the type.
            if (syncState is SyncState.SyncComplete) {
                onComplete()
            }
        }
    }

    /**
     * The route starts as an event holding null, so there is no route until setBasketRoute is
     * called.
     */
    private val _basketRoute: MutableState<SingleEvent<Route?>> = mutableStateOf(SingleEvent(null))

    @VisibleForTesting
    internal val basketData = MediatorLiveData<Basket>()

    private val snackBarEvent = MutableLiveData<SingleEvent<SnackbarEvent>>()

    private fun setBasketRoute(route: Route) {
        // Each route is wrapped in a new SingleEvent so it is handled once, even when the same
        // route is set twice.
        _basketRoute.value = SingleEvent(route)
    }

    val domainMenuData: LiveData<DomainMenu?> = MediatorLiveData()

    val menuOverrideData: MutableLiveData<MenuOverride?> = MutableLiveData<MenuOverride?>()

    @VisibleForTesting
    internal val displayBasketMediator: LiveData<Triple<DomainMenu, Basket?, DomainItems?>> =
        MediatorLiveData()

    private fun shouldTrackSnowplowUpdate(
        origin: BasketActionOrigin,
        basketChanges: List<BasketItem>
    ): Boolean {
        // last() throws NoSuchElementException on an empty list, so basketChanges must hold at
        // least one item. Only the final change is checked, so a change that drops the quantity to
        // zero is never tracked.
        return (origin is BasketActionOrigin.MenuUpdate || origin is BasketActionOrigin.BasketUpdate) &&
            basketChanges.last().quantity > 0
    }

    private fun showCategoryDisplayItems(): LiveData<SingleEvent<CategoryScreenState>> {
        return zip3(
            distinctDomainManuAndDisplayItems(),
            selectedCategoryIdForDisplayData,
            offerNotificationsData
        ).switchMap { (domainMenuAndItems, selectedCategoryIdForDisplay, offerNotifications) ->
            val (domainMenu, displayMenu, displayItems) = domainMenuAndItems
            liveData {
                emit(
                    SingleEvent(
                        CategoryDisplayItemsCollector(
                            domainMenu = domainMenu,
                            displayMenu = displayMenu,
                            displayItems = displayItems,
                            offerNotifications = offerNotifications,
                            selectedCategoryIdForDisplay = selectedCategoryIdForDisplay,
                        )
                    )
                )
            }
        }
    }

    private fun showCrossSell() {
        // MediatorLiveData.addSource throws if the same source is added again with a different
        // observer, and each call here builds a new lambda. Call this only once per ViewModel.
        // After that, every emission of displayBasketMediator triggers a cross-sell fetch.
        _crossSellData.addSource(displayBasketMediator) { basketInfo ->
            fetchCrossSellItems(basketInfo)
        }
    }
}
