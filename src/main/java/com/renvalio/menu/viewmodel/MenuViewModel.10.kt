package com.renvalio.menu.viewmodel

import app.analytics6.WeldeTorDiscountToggleTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.basket.display.DisplayBasket
import app.basket.display.DisplayBasketTray
import app.basket.events.GoToCashbackDetailsBottomSheetEvent
import app.basket.events.GoToCashbackRewardsBottomSheetEvent
import app.basket.events.GoToDroneNeedToKnowEvent
import app.basket.events.GoToTelleNiaDetailsBottomSheetEvent
import app.basket.events.GoToTelleNiaRewardsBottomSheetEvent
import app.basket.events.WeldeTorDiscountToggleChangedEvent
import app.basket.events.SubCategoryFilterSelected
import app.basket.events.SyncState
import app.basket.events.TrackSnowplowCrossSellImpressionEvent
import app.basket4.Basket
import domain.ActiveGroupOrdering
import app.domain.BasketItem
import app.domain.DomainMenu
import app.features.MenuViewModelFeatures
import app.loyalty.state.LoyaltyCard
import app.menu.MenuOverride
import app.menu.mapping.CategoryContextMapper
import app.menu.mapping.MenuContextDataMapper
import app.menu.mediator.MenuEventSource
import app.menu.pricing2.ServiceFeeBodyProvider
import app.menu.pricing2.ServiceFeeCompliantBodyProvider
import snowplow.ProductBasketData
import app.weldetor.model.WeldeTorProgress
import app.tracking.menu.ItemAction
import app.context.ComponentContextData
import app.context.MenuContextData
import app.context.OfferContextData
import com.renvalio.analytics.carousel.CarouselContentInfo
import com.renvalio.analytics.carousel.SnowplowCarouselTrackingData
import com.renvalio.analytics.snowplowtracker.context.Team
import com.renvalio.experiment.fullstack.ServiceFeeLegalFeature
import com.renvalio.menu.domain.MenuNavigationTarget
import com.renvalio.menu.valvivan.ActiveValviVanDelegate
import com.renvalio.menu.valvivan.ActiveValviVanDelegate.Params
import kotlinx.coroutines.launch
import menu.weldetor.toggle.WeldeTorDiscountToggleInvertUseCase
import offers.OfferFlags
import tracking.BasketEventTracker
import tracking.DiscoveryTracker
import tracking.ProductEventTracker
import basket.ui.ServiceFeeInfoRoute
import servicefee.ServiceFeeUiModel

class MenuViewModel constructor(
    private val partnerContextDataMapper: MenuContextDataMapper,
    private val menuEventTracker: BasketEventTracker,
    private val offersEventTracker: ProductEventTracker,
    private val snowplowProductCategorySelectEventDataMapper: CategoryContextMapper,
    private val navigationMediator: MenuEventSource,
    private val discoveryComponentTracker: DiscoveryTracker,
    private val menuViewModelFeatures: MenuViewModelFeatures,
    private val weldeTorDiscountToggleInvertUseCase: WeldeTorDiscountToggleInvertUseCase,
    private val activeValviVanDelegate: ActiveValviVanDelegate,
    private val serviceFeeLegalFeature: ServiceFeeLegalFeature,
    private val serviceFeeCountryConfig: ServiceFeeBodyProvider,
    private val serviceFeeCompliantCountryConfig: ServiceFeeCompliantBodyProvider,
) : ViewModel() {
    /**
     * Null until a category or subcategory target is chosen.
     */
    private val selectedCategoryIdForDisplayData =
        MutableLiveData<MenuNavigationTarget?>(null)
    private val _displayBasketTrayData = MutableLiveData<DisplayBasketTray?>(null)
    private val _displayBasketData = MediatorLiveData<DisplayBasket>()
    private val basketData = MediatorLiveData<Basket>()
    private val _basketSync = MutableLiveData<SyncState>()
    private val domainMenuData: LiveData<DomainMenu> = MutableLiveData()
    private val menuOverrideData = MutableLiveData<MenuOverride>()
    /**
     * Must be assigned before a stamp card toggle event is dispatched. Reading it earlier throws
     * UninitializedPropertyAccessException inside the launched coroutine.
     */
    private lateinit var weldeTorDiscountToggleAnalytics: WeldeTorDiscountToggleTracker
    /**
     * Must be assigned before a new group order is started, for the same reason as the tracker
     * above.
     */
    private lateinit var activeValviVan: ActiveGroupOrdering

    private fun dispatchServiceFeeNavigation(iconUrl: String) {
        viewModelScope.launch {
            // The icon is the same in both branches. Only the source of the body text depends on
            // the legal feature.
            val serviceFeeUiModel = if (serviceFeeLegalFeature.isFeatureEnabledSafe()) {
                ServiceFeeUiModel(
                    serviceFeeIconUrl = iconUrl,
                    serviceFeeCompliantCountryConfig.get(),
                )
            } else {
                ServiceFeeUiModel(
                    serviceFeeIconUrl = iconUrl,
                    serviceFeeCountryConfig.get(),
                )
            }
            setBasketRoute(ServiceFeeInfoRoute(serviceFeeUiModel))
        }
    }

    private fun dispatchWeldeTorDiscountToggleChangedEvent(
        weldeTorDiscountToggleChangedEvent: WeldeTorDiscountToggleChangedEvent,
    ) {
        viewModelScope.launch {
            // The new checked state is logged before the use case runs, so the toggle is recorded
            // even if the update then fails.
            weldeTorDiscountToggleAnalytics.logSelect(weldeTorDiscountToggleChangedEvent.isChecked)
            // The LiveData holders are passed in so the use case can update the basket, sync state
            // and display basket.
            val inputParams = WeldeTorDiscountToggleInvertUseCase.Params(
                newState = weldeTorDiscountToggleChangedEvent.isChecked,
                basketData= basketData,
                syncData= _basketSync,
                displayBasketData= _displayBasketData)
            weldeTorDiscountToggleInvertUseCase.invoke(inputParams)
        }
    }

    private fun dispatchStartNewGroupOrder() = viewModelScope.launch {
        activeValviVanDelegate.dispatch(
            Params(
                action = Params.Action.StartNewOrder(viewModelScope, this@MenuViewModel::handleGroupOrderResult),
                basketErrorHandler = this@MenuViewModel::handleBasketError,
                activeValviVan = activeValviVan,
            ),
        )
    }

    /**
     * AddItems forwards the delegate's basket changes and removals together with their tracking
     * info.
     */
    private fun handleGroupOrderResult(result: Params.Action?) {
        when (result) {
            is Params.Action.AddItems ->
                executeAddItemsToBasket(
                    basketChanges = result.basketChanges,
                    productIdsToRemove = result.basketProductIdsToRemove,
                    dealProductIdsToRemove = result.basketDealProductIdsToRemove,
                    basketActionOriginTracking = result.basketActionOriginTracking,
                    customizationAnalyticsInfo = result.customizationAnalyticsInfo,
                )

            is Params.Action.CreateGroupOrder -> dispatchNavigateToGroupOrder()
            is Params.Action.StartNewOrder -> dispatchNavigateToGroupOrder()
            // A null result is handled like CreateGroupOrder and StartNewOrder, so every outcome
            // except AddItems ends in group order navigation.
            null -> dispatchNavigateToGroupOrder()
        }
    }

    private fun dispatchStrikeThroughPriceAnimationFinished() {
        // If the tray is null it stays null. If the tray has no progress bar model, the copy also
        // has none, so no confetti is shown.
        _displayBasketTrayData.value =
            _displayBasketTrayData.value?.copy(
                progressBarUiModel =
                    _displayBasketTrayData.value?.progressBarUiModel?.copy(
                        shouldShowConfetti = true,
                    ),
            )
    }

    private fun dispatchSubCategoryFilterSelected(event: SubCategoryFilterSelected) {
        // If either id is empty, nothing happens: the navigation target stays the same and nothing
        // is tracked.
        if (event.parentCategoryId.isNotEmpty() && event.selectedCategoryId.isNotEmpty()) {
            selectedCategoryIdForDisplayData.value =
                MenuNavigationTarget.SubCategory(
                    parentCategoryId = event.parentCategoryId,
                    subCategoryId = event.selectedCategoryId,
                    isSelected = event.isSelected,
                )

            val filterId =
                if (event.isSelected) event.selectedCategoryId else event.parentCategoryId

            // Only selections are tracked. Deselecting still updates the navigation target above.
            if (event.isSelected) {
                // If no menu has been loaded yet, the selection event is dropped.
                domainMenuData.value?.let { menu ->
                    val categoryContext =
                        snowplowProductCategorySelectEventDataMapper.buildCategoryContext(
                            domainMenu = menu,
                            menuOverride = menuOverrideData.value,
                            id = filterId,
                            categoryIndex = event.categoryLevel,
                            hasOffers = categoryHasAnyItemOffer(event.selectedCategoryId),
                        )
                    menuEventTracker.trackOfferSelected(categoryContext)
                }
            }
        }
    }

    private fun dispatchToDroneNeedToKnow() {
        navigationMediator.sendEvent(GoToDroneNeedToKnowEvent)
    }

    private fun dispatchToLoyaltyBottomSheet(weldeTorProgressData: WeldeTorProgress.GeneralInfo) {
        viewModelScope.launch {
            // With cashback enabled, the cashback sheet is shown and the stamp card progress is
            // not passed on.
            if (menuViewModelFeatures.isCashbackEnabled()) {
                navigationMediator.sendEvent(GoToCashbackDetailsBottomSheetEvent)
            } else {
                navigationMediator.sendEvent(
                    GoToTelleNiaDetailsBottomSheetEvent(weldeTorProgressData),
                )
            }
        }
    }

    private fun dispatchToLoyaltyCardBottomSheet(loyaltyUiModel: LoyaltyCard) {
        // The logged-out flag from loginRequired is passed through unchanged to the continuation.
        loginRequired { loggedOut ->
            viewModelScope.launch {
                loyaltyBottomSheetContinuation(loyaltyUiModel, loggedOut)
            }
        }
    }

    private fun dispatchToLoyaltyRewardsBottomSheet(weldeTorProgress: WeldeTorProgress) {
        viewModelScope.launch {
            // Both sheets receive the same progress. Only the event type depends on the cashback
            // flag.
            if (menuViewModelFeatures.isCashbackEnabled()) {
                navigationMediator.sendEvent(
                    GoToCashbackRewardsBottomSheetEvent(weldeTorProgress),
                )
            } else {
                navigationMediator.sendEvent(
                    GoToTelleNiaRewardsBottomSheetEvent(weldeTorProgress),
                )
            }
        }
    }

    private fun dispatchTrackNavigateBackEvent() {
        // Tracks only when the selected category has an offer. The offer's id is used for both the
        // pill action and the offer context.
        tryFindOfferInSelectedCategory()?.let { offer ->
            runCatching {
                // runCatching turns a missing menu into null, so the dismiss event is skipped
                // instead of throwing.
                checkNotNull(domainMenuData.value)
            }.getOrNull()?.let { domainMenu ->
                val productBasketData =
                    ProductBasketData(
                        partnerContextData =
                            partnerContextDataMapper.toPartnerContextData(
                                domainMenu,
                                menuOverrideData.value,
                            ),
                        menuContextData = MenuContextData(domainMenu.menuGroupId),
                        componentContextData =
                            ComponentContextData(
                                itemAction =
                                    ItemAction.OfferPill(
                                        offerId = offer.offerId,
                                        interactionAction = ItemAction.OfferPill.InteractionAction.DISMISS,
                                    ),
                            ),
                        offerContextData =
                            OfferContextData(
                                offerId = offer.offerId,
                                name = offer.offerType,
                                isExclusiveOffer = OfferFlags.hasPartnerBriteNex(offer.benefits),
                            ),
                    )
                offersEventTracker.trackProductBasket(productBasketData)
            }
        }
    }

    /**
     * Both reads of domainMenuData use !!, so this requires a loaded menu and throws
     * NullPointerException without one. Each item keeps its own id and index in the carousel list.
     */
    private fun dispatchTrackSnowplowCrossSellImpressionEvent(action: TrackSnowplowCrossSellImpressionEvent) =
        SnowplowCarouselTrackingData(
            componentName = "impression",
            cardLabel = "xSell",
            requestId = "",
            conversationId = action.conversationId,
            itemsList = action.items.map { CarouselContentInfo(it.id, it.index) },
        ).let { snowplowCarouselTrackingData ->
            discoveryComponentTracker.trackCarouselEvent(
                snowplowCarouselTrackingData =
                snowplowCarouselTrackingData,
                partnerContextData =
                partnerContextDataMapper.toPartnerContextData(
                    domainMenu = domainMenuData.value!!,
                    menuOverride = menuOverrideData.value,
                ),
                menuContextData = MenuContextData(domainMenuData.value!!.menuGroupId),
                namedContainerContexts = emptyList(),
                team = Team.Basket,
            )
        }

    private fun dispatchUndoRemoveItem(basketChanges: BasketItem) {
        // The re-add runs inside runUndoAfterRemoveCompletes, with an empty second list and
        // ItemAction.Skip, rather than being called directly.
        runUndoAfterRemoveCompletes {
            addItemToBasket(basketChanges, emptyList(), ItemAction.Skip)
        }
    }
}
