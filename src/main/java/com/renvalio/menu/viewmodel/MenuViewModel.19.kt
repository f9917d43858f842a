package com.renvalio.menu.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.basket.display.DisplayBasket
import app.basket.display.DisplayBasketItem
import app.basket.display.DisplayItemSelectorItem
import app.basket.display.PlaybackState
import app.basket.display.ProgressBarState
import app.basket.events.CustomizationAnalyticsInfo
import app.basket.events.NoEvent
import app.basket.events.SnackbarEvent
import app.basket.events.SyncState
import app.basket.notes.BasketNoteDispatcher
import app.basket4.Basket
import app.context.MenuContextData
import app.domain.BasketItem
import app.domain.DomainMenu
import domain.isTopUpFlow
import app.livedata.SingleEvent
import app.logging3.CrashLogger
import app.loyalty.state.CardAction2
import app.menu.MenuOverride
import app.menu.OfferNotifications
import app.menu.mapping.BasketContextDataMapper
import app.menu.mapping.MenuContextDataMapper
import mappers.MenuOverrideMapper
import lists.mutate
import basket.ui.Route
import app.snowplow2.SnowplowVoucherNotificationImpressionEventData
import app.snowplow2.SnowplowVoucherNotificationLoadEventData
import app.tracking.menu.ItemAction
import tracking.basketErrorEvent
import tracking.basketUpdateEvent
import tracking.basketValidEvent
import tracking.updateItemSuccessEvent
import arrow.core.Either
import com.renvalio.analytics.EventLogger
import com.renvalio.basketapi.repository.BasketState
import com.renvalio.menu.domain.MenuNavigationTarget
import com.renvalio.menu.domain.UpdateBasketUseCase
import com.renvalio.menu.model.mapper.AnimationStateMapper
import com.renvalio.menu.network.model.OfferNotification
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import tracking.AnalyticsEventTracker

@Suppress("TooManyFunctions", "TooManyIssueReportStatements")
class MenuViewModel internal constructor(
    private val updateBasketUseCase: UpdateBasketUseCase,
    private val crashLogger: CrashLogger,
    internal val eventLogger: EventLogger,
    internal val gridAllowedRestaurantsDelegate: GridViewEligibilityChecker,
    internal val partnerContextDataMapper: MenuContextDataMapper,
    private val basketContextDataMapper: BasketContextDataMapper,
    private val valneRaTracker: AnalyticsEventTracker,
    private val itemSelectorNoteTrackerDelegate: BasketNoteDispatcher,
) : ViewModel() {

    private val mapProgressBarAnimationState = AnimationStateMapper()

    private val snackBarEvent = MutableLiveData<SingleEvent<SnackbarEvent>>()

    /**
     * Compose state, so reading it from a composable recomposes when a new route is set.
     */
    private val _basketRoute = mutableStateOf<SingleEvent<Route?>>(SingleEvent(null))

    internal val _displayBasketData = MediatorLiveData<DisplayBasket>()

    internal val basketData = MediatorLiveData<Basket>()

    internal val _basketSync = MutableLiveData<SyncState>()

    internal val offerNotificationsData = MediatorLiveData<OfferNotifications>()

    private val progressBarAnimationState = MutableStateFlow<PlaybackState>(PlaybackState.Null)

    internal val domainMenuData: LiveData<DomainMenu> = MutableLiveData()

    internal val menuOverrideData = MutableLiveData<MenuOverride>()

    internal val allowedGridRestaurantsData = MutableLiveData<Set<String>>()

    private val _displayItemSelectorItemData =
        MutableLiveData<SingleEvent<DisplayItemSelectorItem>>()

    private val selectedCategoryIdForDisplayData = MutableLiveData<MenuNavigationTarget>()

    private val _loyaltyRoute = MutableStateFlow<CardAction2?>(null)

    private fun trackVoucherNotificationImpression() {
        // Impression tracking needs both a basket and a menu and silently does nothing without
        // either. The menu override is optional.
        val basket = basketData.value ?: return
        val domainMenu = domainMenuData.value ?: return
        val menuOverride = menuOverrideData.value

        val data =
            SnowplowVoucherNotificationImpressionEventData(
                eventSource = partnerContextDataMapper.toPartnerContextData(
                    domainMenu,
                    menuOverride
                ),
                menuContext = MenuContextData(menuGroupId = domainMenu.menuGroupId),
                basketContext = basketContextDataMapper.toBasketContextData(basket),
            )

        valneRaTracker.trackVoucherNotification(data)
    }

    private fun trackVoucherNotificationLoad() {
        // The values are read when the coroutine runs, not when this is called, and the work is
        // cancelled if the ViewModel is cleared.
        viewModelScope.launch {
            val basket = basketData.value ?: return@launch
            val domainMenu = domainMenuData.value ?: return@launch
            val menuOverride = menuOverrideData.value

            val data =
                SnowplowVoucherNotificationLoadEventData(
                    eventSource = partnerContextDataMapper.toPartnerContextData(
                        domainMenu,
                        menuOverride
                    ),
                    menuContext = MenuContextData(menuGroupId = domainMenu.menuGroupId),
                    basketContext = basketContextDataMapper.toBasketContextData(basket),
                )

            valneRaTracker.trackNotificationShown(data)
        }
    }

    // Returns the offer notification matching the selected navigation target, if that target is an offer.
    private fun tryFindOfferInSelectedCategory(): OfferNotification? {
        // Any target that is not an Offer casts to null, so the function returns null without
        // looking at the notifications.
        val selectedOffer = (selectedCategoryIdForDisplayData.value as? MenuNavigationTarget.Offer)
        val offers = selectedOffer?.let {
            offerNotificationsData.value?.offerNotifications?.find { notification ->
                notification.offerId == selectedOffer.offerId
            }
        }
        return offers
    }

    fun clearLoyaltyRoute() {
        _loyaltyRoute.value = null
    }

    private fun undoBasketItemRemove(
        displayBasketItem: DisplayBasketItem,
        positionInDataSet: Int,
    ) {
        // Requires _displayBasketData to already hold a basket, because both reads use !! and
        // throw otherwise.
        val displayBasket = _displayBasketData.value!!
            .copy(basketItems = _displayBasketData.value!!.basketItems.mutate {
                // Re-inserts the item only when its slot is past the end or holds a different
                // item, so undoing twice does not add a duplicate. For example, with 3 items and
                // position 3, the item is appended at the end.
                if (positionInDataSet >= size || this[positionInDataSet] != displayBasketItem) {
                    add(positionInDataSet, displayBasketItem)
                }
            })

        // Uses postValue, so this may run off the main thread. The change reaches observers on a
        // later main-thread pass.
        _displayBasketData.postValue(displayBasket)
    }

    /**
     * Updates the allowed grid restaurants event with the given [allowSet].
     *
     */
    private fun updateAllowedGridRestaurantsEvent(allowSet: Set<String>) {
        // The delegate writes the result into allowedGridRestaurantsData.
        gridAllowedRestaurantsDelegate.setAllowSet(
            allowSet = allowSet,
            liveData = allowedGridRestaurantsData
        )
    }

    /**
     * Updates an item in the basket and logs the outcome.
     */
    internal fun updateItemInBasket(
        basketItem: BasketItem,
        productId: String,
        productName: String,
        productHasValuedOption: Boolean,
        productIsADeal: Boolean,
        itemAction: ItemAction,
        shouldSyncBasket: Boolean = false,
        customizationAnalyticsInfo: CustomizationAnalyticsInfo?
    ) {
        val domainMenu = domainMenuData.value

        // If no menu is loaded, the whole update is skipped and nothing is logged or tracked.
        domainMenu?.let {
            crashLogger.logBreadcrumb("Crumbs", "update item with basket product id: ${basketItem.id}")
            // Captured before the update runs, so it reflects the basket as it was before this
            // change. The check further down compares it with the updated basket.
            val isTopUpFlow = MenuOverrideMapper.isTopUp(basketData.value)

            viewModelScope.launch {
                // The note pair is read before updateBasket, which writes the new basket into
                // basketData.
                val (noteBefore, noteAfter) = itemSelectorNoteTrackerDelegate.getNotePair(
                    basketItem = basketItem, basket = basketData.value)
                val selectedFulfilment = currentSelectedFulfilment()
                val basketUpdateResult =
                    updateBasketUseCase.updateBasket(
                        basketItem = basketItem,
                        basketLiveData = basketData,
                        _basketSync = _basketSync,
                        shouldSyncBasket = shouldSyncBasket,
                        isCertifiedPharmacy = domainMenu.isCertifiedPharmacy,
                        selectedFulfilment = selectedFulfilment,
                    )

                    // Right carries the updated basket and Left carries the failing BasketState.
                    when (basketUpdateResult) {
                        is Either.Right -> {
                            val newBasket = basketUpdateResult.value
                            handleBasketPrompt(newBasket)
                            trackSnowplowValneRa(
                                basketActionOriginTracking = itemAction,
                                basketChanges = basketItem,
                                basket = newBasket,
                                menuGroupId = domainMenu.menuGroupId,
                                customizationAnalyticsInfo = customizationAnalyticsInfo,
                            )
                            itemSelectorNoteTrackerDelegate
                                .onNoteChanged(
                                    menuItemId = productId,
                                    previousNote = noteBefore,
                                    newNote = noteAfter,
                                    menu = domainMenuData.value,
                                    basket = basketData.value,
                                    menuOverride = menuOverrideData.value,
                                )

                            val updateItemSuccessEvent =
                                updateItemSuccessEvent(
                                    menuVersion = domainMenu.menuVersion,
                                    basketOut = newBasket,
                                    productId = productId,
                                    productName = productName,
                                    quantity = basketItem.quantity,
                                    productHasValuedOption = productHasValuedOption,
                                    productIsADeal = productIsADeal,
                                    itemAction = itemAction,
                                )
                            eventLogger.logEvent(updateItemSuccessEvent)

                            // Track basket update event with menu override data
                            val basketUpdateEvent =
                                basketUpdateEvent(
                                    basket = newBasket,
                                    domainMenu = domainMenuData.value!!,
                                    menuOverride = menuOverrideData.value,
                                    basketItem = basketItem,
                                )
                            eventLogger.logEvent(basketUpdateEvent)

                            // The valid event is logged only when this update turns a non-top-up
                            // basket into a top-up one, not on every update made inside the top-up
                            // flow.
                            if (!isTopUpFlow && MenuOverrideMapper.isTopUp(newBasket)) {
                                val basketValidEvent =
                                    basketValidEvent(
                                        basket = newBasket,
                                        domainMenu = domainMenuData.value!!,
                                        menuOverride = menuOverrideData.value,
                                        basketItem = basketItem,
                                        itemAction = itemAction,
                                    )
                                eventLogger.logEvent(basketValidEvent)
                            }
                        }

                        is Either.Left -> {
                            basketErrorHandler(basketUpdateResult.value)
                            eventLogger.logEvent(
                                basketErrorEvent(
                                    basket = basketData.value,
                                    domainMenu = domainMenuData.value!!,
                                    menuOverride = menuOverrideData.value,
                                    productId = basketItem.variationId,
                                    productName = basketItem.name,
                                    productPrice = basketItem.price,
                                    quantity = basketItem.quantity,
                                    errorMessage = basketUpdateResult.value.toString(),
                                    itemAction = itemAction,
                                )
                            )
                            val basketUpdateState = basketUpdateResult.value
                            // On an expired basket, the item selector currently shown is wrapped
                            // in a new SingleEvent so observers receive it again even if they
                            // handled the earlier one.
                            if (basketUpdateState is BasketState.ExpiredState) {
                                val oldValue = _displayItemSelectorItemData.value
                                // With no selector item shown, nothing is re-posted.
                                if (oldValue != null) {
                                    // Re-post the current item as a new event
                                    _displayItemSelectorItemData.postValue(
                                        SingleEvent(oldValue.peekContent())
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }

    private fun updateProgressBarAnimationState(
        progressBarState: ProgressBarState,
        shouldShowConfetti: Boolean,
    ) {
        // The next state depends on the current one, so the same progress bar input can give
        // different playback states. The flow starts at PlaybackState.Null.
        val newAnimationState =
            mapProgressBarAnimationState.resolveAnimationState(
                currentAnimationState = progressBarAnimationState.value,
                progressBarState = progressBarState,
                showConfetti = shouldShowConfetti,
            )
        progressBarAnimationState.value = newAnimationState
    }

    fun canShowDeliveryTypeToggle(): Boolean {
        // False when no menu is shown, when a group order exists, or in the top-up order flow.
        return displayMenuValue != null && displayMenuValue?.isGroupOrderCreated == false && !isTopUpFlow(displayMenuValue?.domainOrderFlow)
    }

    fun clearBasketRoute() {
        // Resets to a SingleEvent wrapping null instead of null, so the state always holds an
        // event and a null route means no navigation.
        _basketRoute.value = SingleEvent(null)
    }

    fun clearSnackEvents() {
        // Replaces the last snackbar event with NoEvent so it is not shown again.
        snackBarEvent.postValue(SingleEvent(NoEvent))
    }
}
