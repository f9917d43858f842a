package com.renvalio.menu.viewmodel

import app.basket.ui.AdjustmentMoreInfoData
import app.snowplow2.ProductCategorySelectEventData
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import apiname.ApiName
import app.basket4.Basket
import basket.role
import basket.ui.BagFeeInfoRoute
import basket.ui.DepositFeeInfoRoute
import basket.ui.SmallOrderFeeInfoRoute
import com.renvalio.basketapi.repository.BasketStateError
import com.renvalio.experiment.fullstack.SerpSelectQuadaRaFeature
import com.renvalio.menu.domain.BasketItemChangedUseCase
import com.renvalio.menu.domain.GetAlternativeDeliveryNavigationUseCase
import com.renvalio.menu.valvivan.ActiveValviVanDelegate
import com.renvalio.menu.model.mapper.DisplayBasketMapperInput
import app.context.ApiContextData
import contextdata.MenuGroup
import app.context.ProductCategoryContextData
import dagger.hilt.android.lifecycle.HiltViewModel
import app.deposit.info.DepositInfoTextCountryConfiguration
import app.basket.display.ChargeType
import app.basket.display.DisplayBasket
import app.basket.display.DisplayGroupBasket
import display.DisplayMenu
import app.basket.display.GroupOrderMenuData
import app.basket.display.MenuQuery
import basket.core.BasketTiming
import menu.domain.mapper.MenuItemMapper
import itemnotes.ItemSelectorNoteTrackerDelegate
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import loyalty.CardAction
import app.loyalty.state.LoyaltyCard
import app.menu.mediator.BasketErrorView
import app.menu.mediator.MenuEventSource
import menudomain.ActiveValviVan
import app.domain.BasketItem
import app.domain.DiscountState
import app.domain.DomainCrossSells
import app.domain.DomainMenu
import app.basket4.ParticipantRole
import app.basket.events.AddProductItemToBasketEvent
import app.basket.events.BaseEvent
import app.basket.events.BasketItemNoteOpenCustomerServiceFormEvent
import app.basket.events.CourierBannerEvent
import app.basket.events.CustomizationAnalyticsInfo
import app.basket.events.GoBackToLandingEvent
import app.basket.events.GoToAllCategoriesScreenEvent
import app.basket.events.ServiceTypeToggleClickEvent
import app.basket.events.ShowDroneDeliveryBanner
import app.basket.events.ShowRobotDeliveryBanner
import app.basket.events.SyncState
import menuoverride.MenuOverride
import tracking.BasketEventTracker
import originmapping.fromEvent
import origintracking.BasketActionOriginTracking
import app.menu.mapping.MenuContextDataMapper
import menu.service.ServiceTabsBuilder
import servicetabs.ServiceTabsUiModel

@HiltViewModel
internal class MenuViewModel
@Inject
constructor(
    private val basketChangesMapper: MenuItemMapper,
    private val basketItemChangedUseCase: BasketItemChangedUseCase,
    private val activeValviVanDelegate: ActiveValviVanDelegate,
    private val menuEventTracker: BasketEventTracker,
    private val navigationMediator: MenuEventSource,
    private val partnerContextDataMapper: MenuContextDataMapper,
    private val serviceTypeToggleUiModelFactory: ServiceTabsBuilder,
    private val errorHandlerMediator: BasketErrorView,
    private val itemSelectorNoteTrackerDelegate: ItemSelectorNoteTrackerDelegate,
    private val depositInfoTextConfig: DepositInfoTextCountryConfiguration,
    private val selectFulfillmentTimeEnabledFeature: SerpSelectQuadaRaFeature,
    private val alternativeDeliveryNavigationUseCase: GetAlternativeDeliveryNavigationUseCase,
) : ViewModel() {

    companion object {

        // Callbacks for the menu, basket and display sources observed by the view model.

        internal fun initDomainMenuChanged(viewModel: MenuViewModel, it: DomainMenu?) {
            // A null menu is ignored, so basket loading waits for a non-null menu.
            it?.let { viewModel.loadBasketIfValidAndRegisterForSwitchServiceType(it) }
        }

        internal fun buildDisplayBasketMapperInput(
            domainCrossSells: DomainCrossSells?,
            menuBasketAndRole: Triple<DomainMenu?, Basket?, ParticipantRole?>,
            weldeTorDiscountToggleState: DiscountState,
            menuOverride: MenuOverride?,
            displayMenu: DisplayMenu
        ): DisplayBasketMapperInput {
            // The triple is unpacked in menu, basket, role order, which must match how the source
            // builds it.
            val (domainMenu, basket, role) = menuBasketAndRole
            return DisplayBasketMapperInput(
                menuOverride,
                domainMenu,
                basket,
                role,
                domainCrossSells!!,
                weldeTorDiscountToggleState,
                displayMenu
            )
        }

        internal fun initMapperInputChanged(viewModel: MenuViewModel, it: DisplayBasketMapperInput) {
            viewModel.viewModelScope.launch {
                viewModel.crossSellRepository.filterReadyCrossSells(it.domainMenu?.restaurantId, it.weldeTorDiscountToggleState)
                    .collect { readyCrossSells ->
                        viewModel._crossSellsData.value = viewModel.displayBasketMapper.toDisplayCrossSell(
                            it.apply {
                                // Each emission writes the latest ready cross-sells onto the same
                                // input object before mapping. Later emissions therefore overwrite
                                // earlier ones on that shared instance.
                                this.readyCrossSells = readyCrossSells
                                domainCrossSells = domainCrossSells.orEmpty()
                            }
                        )
                    }
            }
        }

        internal fun buildDisplayGroupBasket(
            it: DisplayBasket?,
            basket: Basket,
            displayMenuData: DisplayMenu
        ): DisplayGroupBasket = DisplayGroupBasket(
            basket = it!!,
            groupSummary = basket.groupSummary,
            restaurantName = displayMenuData.restaurantId,
            restaurantSeoName = displayMenuData.restaurantSeoName
        )

        /**
         * postValue is safe to call from any thread. If several posts arrive before the main
         * thread runs, only the last value is delivered.
         */
        internal fun postDisplayGroupBasket(viewModel: MenuViewModel, result: DisplayGroupBasket?) {
            viewModel._displayGroupBasket.postValue(result)
        }

        internal fun buildGroupOrderMenuData(
            domainMenuData: DomainMenu,
            menuOverride: MenuOverride?
        ): GroupOrderMenuData = GroupOrderMenuData(domainMenuData, menuOverride)

        internal fun postGroupOrderMenuData(
            viewModel: MenuViewModel,
            result: GroupOrderMenuData?
        ) {
            viewModel._groupOrderMenuData.postValue(result)
        }

        internal fun initBasketChanged(viewModel: MenuViewModel, it: Basket?) {
            // Null baskets are skipped, and the carousel keeps its previous data.
            it?.let { viewModel.loadDisplayItemRecommendationCarouselBasketData(it) }
        }

        internal fun showPreorderWarningDialog(viewModel: MenuViewModel, it: DisplayMenu) {
            // Launched in viewModelScope, so the dialog request is cancelled if the view model is
            // cleared first.
            viewModel.viewModelScope.launch {
                viewModel.showPreOrderWarningDialog(
                    it.restaurantName,
                    it.restaurantId,
                    it.isPreOrderWarningSuppressed
                )
            }
        }

        internal fun serviceTypeToggleFor(
            target: MediatorLiveData<ServiceTabsUiModel>,
            model: MenuViewModel,
            displayMenu: DisplayMenu
        ) {
            // Placeholder menus leave the toggle untouched, so the previous tabs stay visible
            // until a real menu arrives.
            if (!displayMenu.isDisplayPlaceHolders) {
                target.value =
                    model.serviceTypeToggleUiModelFactory.buildServiceTypeTab(
                        displayMenu.serviceTypeStatus,
                        displayMenu.alternativeDeliveryStatus,
                        model.selectFulfillmentTimeEnabledFeature.isFeatureEnabled(),
                        displayMenu.fulfillmentTime,
                        displayMenu.override?.preOrder,
                        displayMenu.featureFlags.isEnabled,
                    ) { action ->
                        model.dispatchUiEvent(ServiceTypeToggleClickEvent(action))
                    }
            }
        }
    }

    // Stays null until group ordering is active. The delegate then receives null as the basket.
    private var activeValviVan: ActiveValviVan? = null

    private val _displayBasketData = MediatorLiveData<DisplayBasket>()
    private val menuQueryData = MutableLiveData<MenuQuery>()
    private val analyticsViewExtrasStateData = MutableLiveData<ConversationUiState>()
    private val basketData = MediatorLiveData<Basket>()
    private val domainMenuData: LiveData<DomainMenu> = MutableLiveData()
    private val menuOverrideData = MutableLiveData<MenuOverride>()
    private val dateTimeSelection: LiveData<String> = MutableLiveData()
    private val displayMenuData: LiveData<DisplayMenu> = MutableLiveData()

    // Setting false while already false emits nothing new to collectors.
    private val _isProgressBarSheetVisible = MutableStateFlow(false)

    private val _displayGroupBasket = MediatorLiveData<DisplayGroupBasket>()
    private val _groupOrderMenuData = MediatorLiveData<GroupOrderMenuData>()

    // StateFlow skips a value equal to the current one, so deciding the same route twice emits
    // only once.
    private val _loyaltyRoute = MutableStateFlow<CardAction?>(null)

    private fun addItemToBasket(
        basketChanges: BasketItem,
        basketProductIdsToRemove: List<String>,
        basketActionOriginTracking: BasketActionOriginTracking,
        customizationAnalyticsInfo: CustomizationAnalyticsInfo? = null
    ) {
        // Only Product2 items pass their removal IDs as basket product IDs, and only Deal2 items
        // pass them as group product IDs. Any other item type drops the list, so nothing is
        // removed.
        addItemsToBasket(
            basketChanges = listOf(basketChanges),
            basketProductIdsToRemove = if (basketChanges is BasketItem.Product2) basketProductIdsToRemove else emptyList(),
            groupProductIdsToRemove = if (basketChanges is BasketItem.Deal2) basketProductIdsToRemove else emptyList(),
            basketActionOriginTracking = basketActionOriginTracking,
            customizationAnalyticsInfo = customizationAnalyticsInfo
        )
    }

    private fun addItemsToBasket(
        basketChanges: List<BasketItem>,
        basketProductIdsToRemove: List<String>,
        groupProductIdsToRemove: List<String>,
        basketActionOriginTracking: BasketActionOriginTracking,
        customizationAnalyticsInfo: CustomizationAnalyticsInfo? = null
    ) = viewModelScope.launch {
        // Until the domain menu has loaded, the add request is dropped silently and neither the
        // delegate nor the error handler is called.
        val domainMenu = domainMenuData.value ?: return@launch

        activeValviVanDelegate.dispatch(
            ActiveValviVanDelegate.Params(
                action = ActiveValviVanDelegate.Params.Action.AddItems(
                    domainMenu = domainMenu,
                    basketItems = basketChanges,
                    basketProductIdsToRemove = basketProductIdsToRemove,
                    groupProductIdsToRemove = groupProductIdsToRemove,
                    basketActionOriginTracking = basketActionOriginTracking,
                    customizationAnalyticsInfo = customizationAnalyticsInfo,
                    ::addItemsToBasket2
                ),
                basket = activeValviVan,
                onError = ::basketErrorHandler
            )
        )
    }

    internal fun basketErrorHandler(
        basketError: BasketStateError,
        editingBasket: Boolean = true
    ) {
        // The analytics state is switched to the error state before the error is handed to the
        // mediator.
        analyticsViewExtrasStateData.value = ConversationUiState.BASKET_ERROR

        errorHandlerMediator.addError(
            BasketErrorView.Error(
                error = basketError,
                canBeResolved = editingBasket,
                locationInfo = menuQueryData.value?.locationInfo,
                conversationId = activeValviVan?.conversationId,
                participantRole = activeValviVan?.basket?.groupSummary?.role(),
                groupSummaryId = activeValviVan?.basket?.groupSummary?.groupSummaryId,
                fulfilmentMethods = domainMenuData.value?.fulfilmentMethods.orEmpty()
            )
        )
    }

    private fun categoryHasAnyItemOffer(categoryId: String): Boolean {
        val displayedMenu = displayMenuData.value
        val targetDisplayCategory = displayedMenu?.categories?.firstOrNull { it.categoryId == categoryId }
        // Returns false when the menu is not loaded or no category matches the ID.
        return targetDisplayCategory?.isAnyItemOffers ?: false
    }

    private suspend fun currentSelectedFulfilment(): BasketTiming? {
        // With the feature off, no timing is supplied at all. With it on, a selected date-time
        // string becomes Scheduled, and no selection becomes Asap.
        return if (selectFulfillmentTimeEnabledFeature.isFeatureEnabledSafe()) {
            dateTimeSelection.value?.let { BasketTiming.Scheduled(it) } ?: BasketTiming.Asap
        } else {
            null
        }
    }

    internal fun decideRoute(model: LoyaltyCard?) {
        // Only a linked card opens the card view. Any other card state, including null, routes to
        // linking.
        _loyaltyRoute.value =
            if (model is LoyaltyCard.LinkedCard) CardAction.ViewCardAction
            else CardAction.LinkCardAction
    }

    internal fun dismissProgressBarRewardBottomSheet() {
        _isProgressBarSheetVisible.value = false
    }

    // --------------------------------------------------------------------------------------------
    // Event Handlers
    // --------------------------------------------------------------------------------------------

    private fun dispatchAddProductItemToBasketEvent(event: AddProductItemToBasketEvent) {
        // While a basket sync has started, add taps are ignored rather than queued. A mapper
        // result of null also adds nothing.
        if (basketSync.value !is SyncState.SyncStarted) {

            basketChangesMapper.getBasketChanges(
                item = event.productItem,
            )?.let { basketChanges ->
                addItemToBasket(
                    basketChanges = basketChanges,
                    basketProductIdsToRemove = emptyList(),
                    basketActionOriginTracking = fromEvent(
                        event.originTracking,
                        event.productItem,
                        event.carouselId,
                        event.index,
                        event.menuOriginTracking,
                    )
                )
            }
        }
    }

    private fun dispatchAdjustmentType(data: AdjustmentMoreInfoData) {
        // Only these four charge types have an info screen. Other adjustments open nothing.
        when (data.type) {
            ChargeType.ServiceFee -> dispatchServiceFeeNavigation(data.name)
            ChargeType.SmallOrderFee -> setBasketRoute(SmallOrderFeeInfoRoute(data.moreInfoValue))
            ChargeType.BagFee -> setBasketRoute(BagFeeInfoRoute(data.name))
            ChargeType.ItemDepositGroup -> setBasketRoute(DepositFeeInfoRoute(depositInfoTextConfig))
            else -> {
                // Other Adjustments do not have Route
            }
        }
    }

    private fun dispatchAllCategoriesOpenEvent() {
        // The display menu must already be loaded here. Navigation is sent first and always
        // happens, but tracking is skipped when the domain menu is absent.
        navigationMediator.sendEvent(GoToAllCategoriesScreenEvent(displayMenuData.value!!.categories))
        domainMenuData.value?.let {
            val menuGroupOrigin = MenuGroup(menuGroup = it.timeZone)
            val partnerContext = partnerContextDataMapper.toPartnerContextData(
                menu = it,
                menuOverride = menuOverrideData.value
            )
            // The all-categories entry is tracked with a fixed position of "0" and zero products,
            // since it is not a real category.
            val productCategory = ProductCategoryContextData(
                position = "0",
                name = "all_categories",
                numberOfProducts = 0,
                sponsored = false
            )
            val apiContext = ApiContextData(
                conversationId = menuOverrideData.value?.conversationId,
                apiName = ApiName.MENU_CONSUMER_ORCHESTRATOR_API
            )
            val eventData = ProductCategorySelectEventData(
                apiContext = apiContext,
                partnerContext = partnerContext,
                productCategory = productCategory,
                menuGroup = menuGroupOrigin
            )
            menuEventTracker.trackButtonTap(eventData)
        }
    }

    private fun dispatchAlternativeDeliveryEvent(status: CourierBannerEvent) {
        when (status) {
            is ShowDroneDeliveryBanner -> dispatchWhyChooseDroneEvent()
            is ShowRobotDeliveryBanner -> dispatchAlternativePartnerEvent()
        }
    }

    private fun dispatchAlternativePartnerEvent() {
        viewModelScope.launch {
            val alternativePartnerEvent = alternativeDeliveryNavigationUseCase.invoke(
                restaurantId = displayMenuValue?.restaurantSeoName
            )
            // A null result from the use case means no navigation happens.
            alternativePartnerEvent?.let { navigationMediator.sendEvent(it) }
        }

    }

    private fun dispatchBackToLandingEvent() {
        navigationMediator.sendEvent(GoBackToLandingEvent)
    }

    private fun dispatchBasketItemChangedEvent(event: BaseEvent) {
        // Removal and update outcomes are reported back through these callbacks. The use case runs
        // its work in viewModelScope, tied to this view model's lifetime.
        basketItemChangedUseCase.handleEvent(
            BasketItemChangedUseCase.Params(
                event = event,
                scope = viewModelScope,
                basketData = _displayBasketData,
                onBasketItemRemoved = ::dispatchBasketItemRemoveEvent,
                onBasketItemUpdated = ::clearUnavailableItemsAndUpdateBasket,
            )
        )
    }

    private fun dispatchBasketItemNoteOpenCustomerServiceFormEvent(
        event: BasketItemNoteOpenCustomerServiceFormEvent
    ) {
        // Current menu, basket and override values are read at tap time. Any of them may still be
        // null if not yet loaded.
        itemSelectorNoteTrackerDelegate.trackNoteRemoved(
            basketProductId = event.basketProductId,
            originTracking = event.originTracking,
            domainMenu = domainMenuData.value,
            basket = basketData.value,
            menuOverride = menuOverrideData.value,
        )
    }
}
