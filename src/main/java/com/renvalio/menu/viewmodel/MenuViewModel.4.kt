package com.renvalio.menu.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.menu.MenuOverride

import com.renvalio.analytics.EventLogger
import com.renvalio.menu.domain.ShouldShowBrandedItemsUseCase
import com.renvalio.menu.domain.UpdateBasketNotesUseCase
import com.renvalio.menu.domain.UpdateBasketSubstitutionPreferenceUseCase
import app.menu.mediator.MenuEventSource
import app.domain.DomainMenu
import app.domain.MenuUpdate
import app.basket.events.CategoryBarSelectedEvent
import app.basket.events.GoToBrandedBottomSheetEvent
import app.basket.events.MinimumOrderValueNotMetEvent
import app.basket.events.NoOpEvent2
import app.basket.events.BasketEvent
import app.basket.events.UndoBasketItemRemoveMessage
import app.basket.events.SnackbarEvent
import app.basket.events.UnknownEvent
import app.basket.events.UiEventMarker
import app.basket.events.BasketItemNoteChangedEvent
import app.basket.events.BasketItemRemoveEvent
import app.basket.events.BasketItemUndoRemoveEvent
import app.basket.events.BasketSubstitutionPreferenceEvent
import app.basket.events.SyncState
import app.basket.display.DisplayBasket
import app.basket.display.DisplayBasketItem
import app.basket.display.DisplayBasketTray
import app.basket.display.SelectedCategory
import app.basket.display.EntryPoint
import app.basket.display.ChildDisplayMode
import app.basket.display.PlaybackState
import app.basket4.Basket
import app.tracking.menu.ItemAction
import menutracking.categorySelectByOrigin
import app.livedata.SingleEvent
import lists.mutate
import app.menu.mapping.CategoryContextMapper
import app.features.MenuViewModelFeatures
import mapper.AnalyticsCategoryHorizontalMapper
import currency.CurrencyFormatter
import tracking.BasketEventTracker
import arrow.core.Either
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@Suppress("TooManyFunctions", "LongMethod", "LongParameterList")
class MenuViewModel : ViewModel() {
    var hasSeenBrandedItemsSheet: Boolean = false

    private lateinit var eventLogger: EventLogger
    private lateinit var analyticsCategoryHorizontalMapper: AnalyticsCategoryHorizontalMapper
    private lateinit var updateBasketSubstitutionPreferenceUseCase: UpdateBasketSubstitutionPreferenceUseCase
    private lateinit var menuEventTracker: BasketEventTracker
    private lateinit var snowplowProductCategorySelectEventDataMapper: CategoryContextMapper
    private lateinit var updateBasketNotesUseCase: UpdateBasketNotesUseCase
    private lateinit var navigationMediator: MenuEventSource
    private lateinit var moneyFormatter: CurrencyFormatter
    private lateinit var menuViewModelFeatures: MenuViewModelFeatures
    private lateinit var shouldShowBrandedItemsUseCase: ShouldShowBrandedItemsUseCase

    private var shouldShowCrossSell = false

    private lateinit var groupOrderUiEvent: MutableLiveData<SingleEvent<UiEventMarker>>
    private lateinit var snackBarEvent: MutableLiveData<SingleEvent<SnackbarEvent>>
    private lateinit var auctionId: String
    /**
     * This is always false here, so shouldShowBrandedItemsUseCase never gets a mid-roll banner
     * origin from this class.
     */
    private val fromMidRollPartnerBanner: Boolean = false

    private lateinit var _displayBasketData: MediatorLiveData<DisplayBasket>
    private lateinit var _selectedCategoryId: MutableLiveData<SelectedCategory>
    private lateinit var basketData: MediatorLiveData<Basket>
    private lateinit var _basketSync: MutableLiveData<SyncState>
    private lateinit var progressBarAnimationState: MutableStateFlow<PlaybackState>
    private val domainMenuData: LiveData<DomainMenu> = MutableLiveData()
    private val menuOverrideData: MutableLiveData<MenuOverride> = MutableLiveData()
    private val _displayBasketTrayData = MutableLiveData<DisplayBasketTray>()

    private fun dispatchBasketItemRemoveItem(basketEvent: BasketItemRemoveEvent) {
        var removedItem: DisplayBasketItem? = null
        val displayBasketItems = _displayBasketData.value?.basketItems ?: return
        // An out-of-range position returns without touching the basket, so removeAt below cannot
        // throw.
        if (basketEvent.positionInDataSet < 0 || basketEvent.positionInDataSet >= displayBasketItems.size) return
        // Remove the item from the displayed basket, keeping it for the undo message
        _displayBasketData.value = _displayBasketData.value!!.copy(basketItems = displayBasketItems.mutate {
            removedItem = removeAt(basketEvent.positionInDataSet)
        })
        // removedItem is non-null only when the mutate block ran removeAt, so the undo message and
        // the basket removal both depend on the display list having changed.
        removedItem?.run {
            // The undo message keeps the original position so the item can go back into the same
            // slot, and undo is routed to dispatchBasketItemUndoRemoveItem.
            snackBarEvent.value = SingleEvent(UndoBasketItemRemoveMessage(this, basketEvent.positionInDataSet, this@MenuViewModel::dispatchBasketItemUndoRemoveItem))
            removeItemFromBasketWithSwipeOrButton(this, basketEvent)
        }
    }

    private fun dispatchBasketItemUndoRemoveItem(basketEvent: BasketItemUndoRemoveEvent) {
        // The displayed basket is restored first. Re-adding to the basket is handed to
        // runUndoAfterRemoveCompletes as a block instead of running here.
        undoBasketItemRemove(basketEvent.displayBasketItem, basketEvent.positionInDataSet)
        runUndoAfterRemoveCompletes {
            // Re-add the item to the basket
            addItemToBasket(mapBasketChanges(basketEvent.displayBasketItem), emptyList(), ItemAction.Skip)
        }
    }

    private fun dispatchBasketNoteChangedEvent(basketEvent: BasketItemNoteChangedEvent) {
        // Unchanged notes skip the update entirely, so no basket call is made.
        if (basketEvent.customerNotes != basketEvent.newCustomerNotes) {
            viewModelScope.launch {
                // The menu is read when the coroutine runs. If no menu is loaded yet, the note
                // change is dropped.
                val domainMenu = domainMenuData.value
                domainMenu?.let {
                    val updateBasketNotesParams = UpdateBasketNotesUseCase.Params(
                        basketEvent.basketProductId,
                        basketEvent.newCustomerNotes,
                        displayBasketData.value?.basketItems,
                        basketData,
                        _basketSync,
                        domainMenu.isCertifiedPharmacy,
                        domainMenu,
                        menuOverrideData.value,
                    )
                    when (val response = updateBasketNotesUseCase(updateBasketNotesParams)) {
                        is Either.Right -> {
                            handleBasketPrompt(response.value)
                        }
                        is Either.Left -> {
                            basketErrorHandler(response.value)
                        }
                    }
                }
            }
        }
    }

    private fun dispatchBasketSubstitutionPreferenceEvent(basketEvent: BasketSubstitutionPreferenceEvent) {
        (basketEvent.basketSubstitutionChanges as? MenuUpdate.MenuChanges)?.let { event ->
            viewModelScope.launch {
                val updateBasketOffersParams = UpdateBasketSubstitutionPreferenceUseCase.Params(
                    event,
                    basketData,
                    _basketSync,
                    snackBarEvent,
                )
                when (val response = updateBasketSubstitutionPreferenceUseCase(updateBasketOffersParams)) {
                    is Either.Right -> {
                        handleBasketPrompt(response.value)
                        // The substitution form submit is tracked only after the update succeeds.
                        trackSnowplowSubstitutionFormSubmit()
                    }

                    is Either.Left -> {
                        basketErrorHandler(response.value)
                    }
                }
            }
        }
    }

    private fun dispatchBrandedExperienceFlow() {
        viewModelScope.launch {
            val brandedCampaignProduct = brandedCampaignData.value.products
            // With no basket or summary, the use case gets an empty product list.
            val basketProducts = basketData.value?.norsaRix?.products ?: emptyList()

            val shouldShow = shouldShowBrandedItemsUseCase(
                fromMidRollPartnerBanner = fromMidRollPartnerBanner,
                brandedCampaigns = brandedCampaignProduct,
                basketProducts = basketProducts,
                auctionId = auctionId,
            )

            if (shouldShow) {
                navigationMediator.sendEvent(GoToBrandedBottomSheetEvent)
                // This is set only when the branded sheet event is actually sent.
                hasSeenBrandedItemsSheet = true
            }
        }
    }

    private fun dispatchCategoryBarSelectedEvent(basketEvent: CategoryBarSelectedEvent) {
        // The selection is published before analytics and even when menu data is absent.
        _selectedCategoryId.value = SelectedCategory(basketEvent.categoryId, basketEvent.origin)
        domainMenuData.value?.let { domainMenu ->
            displayMenuValue?.let { displayMenu ->
                val snowplowCategoryData = analyticsCategoryHorizontalMapper.map(
                    categoryId = basketEvent.categoryId,
                    displayMenu = displayMenu,
                    domainMenu = domainMenu,
                    basket = basketData.value,
                )

                val productCategorySelectEventData = snowplowProductCategorySelectEventDataMapper.buildCategoryContext(
                    domainMenu = domainMenu,
                    menuOverride = menuOverrideData.value,
                    categoryId = basketEvent.categoryId,
                    categoryHasAnyItemOffer = categoryHasAnyItemOffer(basketEvent.categoryId),
                )

                (categorySelectByOrigin(snowplowCategoryData, basketEvent.origin))?.let {
                    eventLogger.logEvent(it)
                }

                // Offer tracking applies only to selections from the full category list or the
                // navigation bar.
                if (basketEvent.origin == EntryPoint.FROM_ALL_CATEGORY_LIST_SCREEN ||
                    basketEvent.origin == EntryPoint.FROM_CATEGORY_NAVIGATION_BAR
                ) {
                    menuEventTracker.trackOfferSelected(productCategorySelectEventData)
                }
            }
        }
    }

    private fun dispatchCheckoutEvent(
        basketEvent: BasketEvent,
        domainMenu: DomainMenu,
        displayBasket: DisplayBasket,
        menuOverride: MenuOverride?,
    ) {
        viewModelScope.launch {
            checkoutEventCoroutine(
                event = basketEvent,
                menuViewModel = this@MenuViewModel,
                domainMenu = domainMenu,
                displayBasket = displayBasket,
                menuOverride = menuOverride,
            )
        }
    }

    /**
     * Assigning null is deliberate: it clears the group-order basket, which the lint check would
     * otherwise flag.
     */
    @SuppressLint("NullSafeMutableLiveData")
    private fun dispatchClearGroupOrderBasketEvent() {
        basketData.value = null
    }

    private fun dispatchClearShowDeliveryIsAvailableEvent() {
        // If no tray data exists yet, the tray stays null.
        _displayBasketTrayData.value = _displayBasketTrayData.value?.copy(showDeliveryIsAvailable = false)
    }

    private fun dispatchCompleteGroupOrderEvent() {
        val value = displayBasketData.value
        val basketValue = basketData.value
        val basketSpendMore = value?.summary?.spendMore ?: 0.0

        // Cross-sell is offered only in SEPARATE display mode. The flag is cleared so the next
        // completion goes on to the normal path instead of showing cross-sell again.
        if (shouldShowCrossSell && isCrossSellAvailable()) {
            if (value?.crossSellDisplayMode == ChildDisplayMode.SEPARATE) {
                navigateToCrossSell(basketValue?.basketMode)
                shouldShowCrossSell = false
                return
            }
        }

        // The check is exact: any remaining amount, even 0.01, shows the minimum-order snackbar. A
        // missing summary counts as 0.0 and passes.
        if (basketSpendMore == 0.0) {
            groupOrderUiEvent.value = SingleEvent(NoOpEvent2())
        } else {
            // For example, a spendMore of 2.5 is formatted by moneyFormatter and shown as the
            // amount still needed.
            val minCartValue = moneyFormatter.format(basketSpendMore)
            snackBarEvent.value = SingleEvent(MinimumOrderValueNotMetEvent(minCartValue))
        }
    }

    private fun dispatchCompleteOrderEvent() {
        val value = displayBasketData.value
        val basketValue = basketData.value

        if (shouldShowCrossSell && isCrossSellAvailable()) {
            if (value?.crossSellDisplayMode == ChildDisplayMode.SEPARATE) {
                // The flag is cleared before navigating so that a repeated complete event goes to
                // safety or checkout.
                shouldShowCrossSell = false
                navigateToCrossSell(basketValue?.basketMode)
                return
            }
        }
        dispatchNavigateToSafetyOrCheckout(UnknownEvent)
    }

    private fun dispatchConfettiAnimationFinished() {
        viewModelScope.launch {
            // Playback is marked finished even when the feature is off. Only the confetti flag
            // depends on the feature.
            progressBarAnimationState.value = PlaybackState.FINISHED

            if (menuViewModelFeatures.isFeatureEnabled()) {
                _displayBasketTrayData.value = _displayBasketTrayData.value?.copy(progressBarUiModel = _displayBasketTrayData.value?.progressBarUiModel?.copy(shouldShowConfetti = false))
            }
        }
    }
}
