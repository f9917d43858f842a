package com.renvalio.menu.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.basket4.Basket
import app.basket4.ParticipantRole
import basket.getRole
import com.renvalio.analytics.EventLogger
import com.renvalio.basketapi.repository.BasketState
import com.renvalio.menu.domain.LeaveValviVanBasketUseCase
import com.renvalio.menu.valvivan.ActiveValviVanDelegate
import com.renvalio.menu.valvivan.ActiveValviVanDelegate.Params
import app.basket.display.DisplayBasket
import display.DisplayMenu
import app.basket.display.DisplayPlaceholder
import app.basket.display.GroupOrderAction
import app.basket.display.ServiceFee
import domain.ActiveGroupOrdering
import app.domain.DomainItems
import app.domain.DomainMenu
import app.domain.FulfilmentMethod
import app.basket.events.AgeVerificationState
import app.basket.events.BasketEvent
import events.CrossSellContinueUiEvent
import app.basket.events.GoToFeesAndChargesScreen
import app.basket.events.GroupOrderCreatedEvent
import app.basket.events.GroupOrderDialogEvent
import events.ItemIncompleteEvent
import app.basket.events.NavigateToBasketEvent
import events.NoOpEvent
import app.basket.events.NoOpEvent2
import app.basket.events.NoOpEvent3
import events.OfflineEvent
import app.basket.events.UiEventMarker
import app.features.MenuViewModelFeatures
import app.basket.fees2.FeeListUiModelFactory
import app.freeitem.FreeItemMenuHandler
import app.freeitem.FreeItemState
import app.freeitem.FreeItemUiState
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.livedata.SingleEvent
import app.menu.mediator.MenuEventSource
import menu.MenuOverride
import app.menu.OfferNotifications
import result.Result as Result2
import app.tracking.menu.ValviVanTracker
import app.tracking.menu.ItemAction
import tracking.basketErrorEvent

class MenuViewModel @Inject constructor(
    private val completeFreeItem: FreeItemMenuHandler,
    private val valviVanTracker: ValviVanTracker,
    private val activeValviVanDelegate: ActiveValviVanDelegate,
    private val basketMenuRepository: BasketMenuRepository,
    private val navigationMediator: MenuEventSource,
    private val menuViewModelFeatures: MenuViewModelFeatures,
    private val feesAndChargesUiModelFactory: FeeListUiModelFactory,
    private val leaveValviVanBasket: LeaveValviVanBasketUseCase,
    private val eventLogger: EventLogger,
) : ViewModel() {

    /**
     * Passed into every group order Params; reading it before it has been assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activeValviVan: ActiveGroupOrdering

    private val valviVanPromptEvent = MutableLiveData<SingleEvent<AgeVerificationState>>()

    /**
     * Group order UI events; every value is a [UiEventMarker].
     */
    val groupOrderUiEvent = MutableLiveData<SingleEvent<UiEventMarker>>()

    val offerNotificationsData: MediatorLiveData<OfferNotifications?> = basketMenuRepository.offerNotifications
    val menuOverrideData = MutableLiveData<MenuOverride?>()

    val basketData = MediatorLiveData<Basket>()

    /**
     * Transformations.map keeps this value current only while it has an active observer, so every
     * read of domainMenuData.value in this class relies on the menu LiveData being observed
     * elsewhere.
     */
    private val domainMenuData = Transformations.map(basketMenuRepository.menuData) { it?.domainMenu }
    private val displayMenuData: LiveData<DisplayMenu?> =
        Transformations.map(basketMenuRepository.menuData) { it?.displayMenu }

    val displayBasketMediator: LiveData<Triple<DomainMenu?, Basket?, DomainItems?>?> = MediatorLiveData()
    val _menuFreeItemUiStateData = MediatorLiveData<SingleEvent<FreeItemUiState>?>()

    /**
     * Read from the repository on every access, so each check sees the current connectivity.
     */
    val isOffline: Boolean get() {
        return basketMenuRepository.offline
    }


    fun onStartValviVanClick() {
        dispatchValviVanEvent()
    }

    private fun dispatchValviVanEvent(): Job {
        return viewModelScope.launch {
            // The offline check comes first, so an offline user gets OfflineEvent even when the
            // menu is loaded. A missing menu then ends the call silently.
            if (isOffline) {
                navigationMediator.sendEvent(OfflineEvent)
                return@launch
            }
            val domainMenu = domainMenuData.value ?: return@launch

            // When the group order is created, the callback stores the returned basket in
            // basketData.
            val action = Params.Action.CreateGroupOrder(domainMenu, ::dispatchNavigateToGroupOrderReference)

            val params = Params(action, this@MenuViewModel.activeValviVan, ::basketErrorHandler)

            activeValviVanDelegate.dispatch(params)
        }
    }

    private fun dispatchFreeItemAddedEvent(menuFreeItemUiEvent: FreeItemState) {
        val data = FreeItemMenuHandler.MenuFreeItemData(
            liveBasketRequest = displayBasketMediator,
            menuFreeItemUiState = _menuFreeItemUiStateData,
            menuFreeItemUiEvent = menuFreeItemUiEvent,
            offerNotifications = offerNotificationsData.value
        )

        completeFreeItem.handleMenuEvent(data)
    }

    private fun dispatchItemIncompleteEvent(event: ItemIncompleteEvent) {
        val basket = basketData.value
        // Requires a loaded menu; the !! throws when it is null. A null basket or override is
        // passed on as is.
        val domainMenu = domainMenuData.value!!
        val override = menuOverrideData.value

        val (itemId, itemName, price, quantity) = event.details
        eventLogger.logEvent(
            basketErrorEvent(
                basket,
                domainMenu,
                override,
                itemId,
                itemName,
                price,
                quantity,
                message = "Item incomplete",
                action = ItemAction.Other,
            )
        )
    }

    private fun dispatchLeaveGroupOrderEvent() {
        val currentBasket: Basket = basketData.value ?: return
        // The role is captured before leaving, because the basket will no longer describe this
        // user's role once the leave succeeds. With no basket or no group summary, nothing
        // happens.
        val role: ParticipantRole = currentBasket.groupSummary?.let(::getRole) ?: return

        viewModelScope.launch {
            val result = leaveValviVanBasket.leaveValviVanBasket(currentBasket)

            when (result) {
                is Result2.Error -> basketErrorHandler(result.value)
                is Result2.Success<Unit> -> {
                    // Only an initiator leaving is tracked, and it is tracked as a cancel.
                    // Participants just navigate back to the basket.
                    if (role == ParticipantRole.INITIATOR) {
                        valviVanTracker.trackCancel(
                            domainMenuData.value!!,
                            menuOverrideData.value,
                            basketData.value!!
                        )
                    }
                    navigationMediator.sendEvent(NavigateToBasketEvent)
                }
            }
        }
    }

    private fun dispatchFeesAndChargesOpenEvent() {
        // These values are read before the coroutine starts, so the fee model reflects the menu as
        // it was when the screen was opened.
        val feesAndCharges = displayMenuData.value?.override?.deliveryInfo
        val isDelivery = displayMenuData.value?.serviceInfo?.serviceType == FulfilmentMethod.DELIVERY
        // When the menu, override or fee data is null, the comparison is null != NoFee, which is
        // true, so a missing fee counts as present.
        val hasCollectionServiceFee = displayMenuData.value?.override?.dynamicServiceFee?.collection != ServiceFee.NoFee
        val hasDeliveryServiceFee = displayMenuData.value?.override?.dynamicServiceFee?.delivery != ServiceFee.NoFee
        val hasSmallOrderFee = displayMenuData.value?.override?.smallOrderFee?.smallOrderFeeText != null
        // The bag fee counts as present if either the delivery or the collection fee has a label;
        // the collection label is checked only when the delivery one is absent.
        var hasBagFee = displayMenuData.value?.override?.bagFee?.deliveryFee?.label != null
        if (!hasBagFee) {
            hasBagFee = displayMenuData.value?.override?.bagFee?.collectionFee?.label != null
        }
        viewModelScope.launch {
            val fees = feesAndCharges?.deliveryFees?.bands
            val minimumOrderValue = feesAndCharges?.deliveryFees?.minimumOrderValue
            val feesAndChargesVisible = menuViewModelFeatures.isFeesAndChargesEnabled()
            val model = feesAndChargesUiModelFactory.create(
                fees,
                minimumOrderValue,
                feesAndChargesVisible,
                hasCollectionServiceFee,
                hasDeliveryServiceFee,
                isDelivery,
                hasSmallOrderFee,
                hasBagFee,
            )
            navigationMediator.sendEvent(GoToFeesAndChargesScreen(model))
        }

    }


    private fun dispatchGroupOrderCreatedEvent(event: GroupOrderCreatedEvent) {
        // A created group order without a basket is treated as a broken contract and throws rather
        // than clearing basketData.
        if (event.basket == null) {
            throw IllegalStateException("Group order created event must have a basket")
        }

        basketData.value = event.basket
    }


    private fun dispatchGroupOrderDialogEvent(event: GroupOrderDialogEvent) {
        when (event.action) {
            GroupOrderAction.StartNewGroupOrder -> dispatchStartNewGroupOrder()
        }
    }

    private fun dispatchValviVanCheckoutEvent(
        event: BasketEvent,
        domainMenu: DomainMenu,
        displayBasket: DisplayBasket,
        menuOverride: MenuOverride
    ) {
        viewModelScope.launch {

            try {
                checkNotNull(basketData.value)
                when (event) {
                    is ValviVanProceedToCheckoutEvent -> {
                        valviVanTracker.trackProceedToCheckout(
                            domainMenu,
                            menuOverride,
                            basketData.value!!,
                            displayBasket,
                            eventLogger
                        )

                        /*organiser*/
                        navigationMediator.sendEvent(
                            GoToCheckoutEvent(
                                NavigationIntent.user(),
                                event.basket,
                                event.displayBasket,
                                NotRequired
                            )
                        )
                    }
                    else -> {
                        /*participant*/
                        navigationMediator.sendEvent(
                            GoToParticipantCheckoutEvent(
                                NavigationIntent.user(),
                                event.basket,
                                event.displayBasket,
                                NotRequired
                            )
                        )
                    }
                }
            } catch (e: NullPointerException) {
                // A NullPointerException raised inside the try, for example by the tracking call,
                // falls back to sending the same checkout navigation without tracking, so the user
                // still moves on.
                when (event) {
                    is ValviVanProceedToCheckoutEvent -> {
                        /*organiser*/
                        navigationMediator.sendEvent(
                            GoToCheckoutEvent(
                                NavigationIntent.user(),
                                event.basket,
                                event.displayBasket,
                                NotRequired
                            )
                        )
                    }
                    else -> {
                        /*participant*/
                        navigationMediator.sendEvent(
                            GoToParticipantCheckoutEvent(
                                NavigationIntent.user(),
                                event.basket,
                                event.displayBasket,
                                NotRequired
                            )
                        )
                    }
                }
            }
        }
    }

    private fun dispatchValviVanCrossSellSheetContinueEvent(basket: Basket) {
        // Without a group summary or role, the event is ignored. An initiator dismisses the age
        // verification prompt and clears the UI event with NoOpEvent.
        when (basket.groupSummary?.let(::getRole)) {
            ParticipantRole.PARTICIPANT -> viewModelScope.launch {
                groupOrderUiEvent.value = SingleEvent(CrossSellContinueUiEvent())
            }
            ParticipantRole.INITIATOR -> {
                valviVanPromptEvent.value = SingleEvent(AgeVerificationState.Dismissed())
                groupOrderUiEvent.value = SingleEvent(NoOpEvent())
            }
            null -> Unit
        }
    }

    private fun dispatchInvalidItemsEvent() {
        val basket = basketData.value!!

        // Only the invalid products list is emptied. When prompts is null it stays null, and the
        // rest of the basket is copied unchanged.
        val updatedBasket = basket.copy(
            norsaRix = basket.norsaRix.copy(
                prompts = basket.norsaRix.prompts?.copy(
                    invalidProducts = listOf()
                )
            )
        )

        // A new basket instance is assigned so that observers of basketData receive the cleared
        // prompts.
        basketData.value = updatedBasket

    }

    private fun dispatchNavigateToGroupOrderReference(event: NavigateToGroupOrderReferenceEvent) {
        basketData.value = event.basket
    }

    /**
     * Same dispatch as the start button, but with no offline check, and it throws if the menu is
     * not loaded.
     */
    private fun dispatchStartNewGroupOrder(): Job {
        return viewModelScope.launch {
            val action = Params.Action.CreateGroupOrder(
                domainMenuData.value!!,
                ::dispatchNavigateToGroupOrderReference
            )
            val params = Params(action, this@MenuViewModel.activeValviVan, ::basketErrorHandler)
            activeValviVanDelegate.dispatch(params)
        }
    }

    private fun dispatchItemActions(itemActions: DisplayPlaceholder) {
        viewModelScope.launch {
            itemActions?.let { event ->

                when (event) {
                    is BasketEvent -> {
                        val domainMenu = domainMenuData.value
                        val displayBasket = displayBasketMediator.value?.second?.norsaRix?.displayBasket

                        // An item tap before the menu or display basket is available is dropped
                        // without an error. Charges and checkout events below throw instead.
                        if (domainMenu != null && displayBasket != null) {

                            navigationMediator.sendEvent(
                                BasketMenuItemEvent(
                                    NavigationIntent.user(),
                                    event.menuItem,
                                    domainMenu,
                                    event.menuOverride,
                                    displayBasket
                                )
                            )

                        }

                    }
                    is BasketChargesEvent -> {
                        // requireNotNull throws IllegalArgumentException if the menu or display
                        // basket has not been loaded.
                        val domainMenu = requireNotNull(domainMenuData.value)
                        val displayBasket = requireNotNull(displayBasketMediator.value?.second?.norsaRix?.displayBasket)
                        navigationMediator.sendEvent(
                            OpenChargesDialogEvent(
                                NavigationIntent.user(),
                                event.basket,
                                displayBasket,
                                domainMenu,
                                event.menuOverride
                            )
                        )
                    }
                    is ValviVanProceedToCheckoutEvent, is ValviVanParticipantProceedToCheckout -> {
                        // These checks throw IllegalStateException before the !! unwraps. The
                        // pair's second value and its displayBasket are not checked here, so a
                        // null there throws NullPointerException.
                        checkNotNull(domainMenuData.value)
                        checkNotNull(basketData.value)
                        checkNotNull(displayBasketMediator.value)
                        checkNotNull(menuOverrideData.value)
                        dispatchValviVanCheckoutEvent(
                            event,
                            domainMenuData.value!!,
                            displayBasketMediator.value!!.second!!.norsaRix.displayBasket!!,
                            menuOverrideData.value!!
                        )
                    }
                    is ValviVanLeaveGroupTappedEvent -> dispatchLeaveGroupOrderEvent()
                    is GroupOrderCreatedEvent -> dispatchGroupOrderCreatedEvent(event)
                    is NavigateToGroupOrderReferenceEvent -> dispatchNavigateToGroupOrderReference(event)
                    is ValviVanCrossSellSheetContinueEvent -> dispatchValviVanCrossSellSheetContinueEvent(event.basket)
                    is GroupOrderDialogEvent -> dispatchGroupOrderDialogEvent(event)
                    is NoOpEvent2 -> Unit
                    is ShowInvalidItemsEvent -> dispatchInvalidItemsEvent()
                    is OpenFeesAndChargesEvent -> dispatchFeesAndChargesOpenEvent()
                    is NoOpEvent3 -> Unit
                    is AgeVerificationState -> valviVanPromptEvent.value = SingleEvent(event)
                    is ItemIncompleteEvent -> dispatchItemIncompleteEvent(event)
                    is ValviVanCrossSellSheetChangeServiceTypeEvent -> {
                        // Changing service type from the cross-sell sheet goes through the basket
                        // error path as a ChangeFulfilment state with checkout headers.
                        basketErrorHandler(BasketState.ChangeFulfilment(ChangeServiceTypeHeaders.CheckoutHeaders))
                    }
                    is GoToMenuItem2Event.ModifierSheet -> openChoiceModifierSheet(
                        event.basket,
                        event.displayBasket,
                        event.menuItem,
                        event.menuOverride
                    )
                    else -> StrictModeFailOnUndispatchedEvent.fail(event)
                }
            }
        }
    }
}
