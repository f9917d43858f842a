package com.renvalio.menu.viewmodel

import androidx.compose.runtime.MutableState
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import menu.basketnotes.BasketNotesUiModel
import basket.ui.DeliveryFeeInfoRoute
import basket.ui.NotesRoute
import basket.ui.RestaurantOfferInfoRoute
import basket.ui.Route
import basket.ui.SubstitutionRoute
import com.renvalio.analytics.snowplowtracker.context.SimpleEvent
import app.menu.landingpage.DeliveryType
import menu.destination.ProductAction
import display.DisplayMenu
import app.basket.display.DisplayPlaceholder
import app.basket.display.DisplayTab
import app.basket.display.ItemQuantityRestrictionReached
import app.basket.display.MenuQuery
import app.basket.display.ReorderBasketInvalidItems
import app.basket.display.ReorderBasketNoItems
import display.ReorderLocationUnavailable
import app.basket.display.ReorderServiceTypeUnavailable
import display.SubstitutionPreference
import app.basket.display.SyncFailure
import app.basket.display.UiEvent
import app.basket.events.BareNavigationEvent
import app.basket.events.BasketEvent
import app.basket.events.BasketItemNoteChangedEvent
import app.basket.events.BasketItemNoteOpenCustomerServiceFormEvent
import app.basket.events.BasketSubstitutionPreferenceEvent
import app.basket.events.GoToBasketNotesScreenEvent
import app.basket.events.GoToHelpFormContactDestination
import app.basket.events.GoToBriroTixPremiumBottomSheetEvent
import app.basket.events.GoToSafetyChecksEvent
import app.basket.events.GoToSearchScreenEvent
import app.basket.events.GoToSubstitutionScreenEvent
import events.GoToTopUpScreenEvent
import app.basket.events.SellaFenChangedEvent
import app.basket.events.MaxItemNotesReachedEvent
import app.basket.events.OpenItemSelectorForFreeItemEvent
import app.basket.events.OpenNotesScreenEvent
import app.basket.events.RetryEvent2
import app.basket.events.SearchSelectedOnCategoryEvent
import app.basket.events.SelectionIsOfflineEvent
import app.basket.events.SnackbarEvent
import app.basket.events.TopUpEvent
import app.features.MenuViewModelFeatures
import app.order.GroupingMode
import menu.MenuIntentParams
import app.tracking.menu.ItemAction
import kotlinx.coroutines.launch
import app.livedata.SingleEvent
import app.menu.mapping.MenuContextDataMapper
import app.menu.mapping.OfferMapper
import app.menu.mediator.BasketErrorView
import app.menu.mediator.MenuEventSource
import freedelivery.membership.MembershipState
import app.domain.DomainMenu
import app.domain.FulfilmentMethod
import app.domain.FulfilmentMode
import app.menu.MenuOverride
import app.menu.OfferNotifications
import app.basket.ui.AdjustmentMoreInfoData
import app.basket.ui.BasketSubItem
import moreinfo.DeliveryFeeItem
import moreinfo.RestaurantOfferItem
import app.basket.note.BasketAddNoteStateFactory
import preorder.PreorderDialogUiModel
import app.snowplow2.SnowplowMenuSearchViewEventData
import tracking.SearchEventTracker
import app.context.FulfillmentContextData
import app.context.MenuContextData

/**
 * Every lateinit property must be assigned before any dispatch method runs. Reading one earlier
 * throws UninitializedPropertyAccessException.
 */
class MenuViewModel : ViewModel() {

    private lateinit var menuActivityIntentDataProvider: MenuIntentParams

    internal lateinit var partnerContextDataMapper: MenuContextDataMapper

    private lateinit var menuSearchTracker: SearchEventTracker

    private lateinit var notesUiModelFactory: BasketAddNoteStateFactory

    private lateinit var errorHandlerMediator: BasketErrorView

    internal lateinit var navigationMediator: MenuEventSource

    internal lateinit var menuViewModelFeatures: MenuViewModelFeatures

    private lateinit var mapOfferContextData: OfferMapper

    private lateinit var snackBarEvent: MutableLiveData<SingleEvent<SnackbarEvent>>
    private lateinit var _basketRoute: MutableState<SingleEvent<Route>>

    internal lateinit var menuQueryData: MutableLiveData<MenuQuery>
    private lateinit var _searchQueryData: MutableLiveData<String>
    internal lateinit var offerNotificationsData: MediatorLiveData<OfferNotifications>
    internal lateinit var domainMenuData: LiveData<DomainMenu>

    internal lateinit var menuOverrideData: MutableLiveData<MenuOverride>

    private lateinit var _itemSelectorItemNotes: MutableLiveData<SingleEvent<String>>

    private lateinit var displayMenuData: LiveData<DisplayMenu>

    private lateinit var _productActionState: MutableLiveData<SingleEvent<ProductAction>>

    private lateinit var _preorderWarningDialog: MediatorLiveData<SingleEvent<PreorderDialogUiModel>>

    /**
     * Drone is checked before robot, so a restaurant enabled for both goes to the drone safety
     * checks. When neither applies, the event goes straight to checkout.
     */
    private fun dispatchNavigateToSafetyOrCheckout(event: BasketEvent) {
        viewModelScope.launch {
            // The seo name falls back to an empty string when no display menu has loaded yet.
            val seoName = displayMenuValue?.restaurantSeoName ?: ""
            val deliveryType = when {
                menuViewModelFeatures.isDroneEnabled(seoName) -> DeliveryType.DRONE
                menuViewModelFeatures.isRobotEnabled(displayMenuValue?.restaurantSeoName ?: "") -> DeliveryType.ROBOT
                else -> null
            }

            when {
                deliveryType != null -> {
                    navigationMediator.sendEvent(
                        GoToSafetyChecksEvent(
                            event,
                            deliveryType,
                        )
                    )
                }

                else -> dispatchNavigateToCheckoutScreen(event)
            }
        }
    }

    private fun dispatchNotesChangedEvent(event: SellaFenChangedEvent) {
        // Notes equal to the current ones emit nothing, including when both are null. A change to
        // null is posted as an empty string.
        when (event.customerNotes) {
            event.newCustomerNotes -> return
            else -> _itemSelectorItemNotes.postValue(
                SingleEvent(
                    event.newCustomerNotes ?: ""
                )
            )
        }
    }

    private fun dispatchOpenNorsaRixMoreInfoEvent(data: BasketSubItem) {
        // Sub-items of any other type are ignored.
        when (data) {
            is AdjustmentMoreInfoData -> {
                dispatchAdjustmentType(data)
            }

            is DeliveryFeeItem -> {
                setBasketRoute(DeliveryFeeInfoRoute(data.uiModel))
            }

            is RestaurantOfferItem -> {
                setBasketRoute(RestaurantOfferInfoRoute(data.information))
            }
        }
    }

    private fun dispatchOpenItemSelectorForFreeItemEvent(event: OpenItemSelectorForFreeItemEvent) {
        // A free item opens through the edit flow with both flags false. Its action carries the
        // offer id for tracking.
        dispatchEditItemEvent(
            event,
            isFirst = false,
            isSecond = false,
            itemAction = ItemAction.FreeItemPopUp(event.domainFreeItem.offerId),
        )
    }

    private fun dispatchOpenBriroTixPremiumBottomSheetEvent(briroTixInfo: MembershipState.PurchasableState) {
        navigationMediator.sendEvent(
            GoToBriroTixPremiumBottomSheetEvent(
                briroTixInfo
            )
        )
    }

    private fun dispatchOpenNotesScreenEvent(event: OpenNotesScreenEvent) {
        val item = event.item

        // Once the item's note limit is reached, only a snackbar is shown and the note editor is
        // not opened.
        if (item.isMaxNotesReached) {
            // postValue may be called from any thread; the route below is set directly because it
            // runs inside viewModelScope on the main dispatcher.
            snackBarEvent.postValue(SingleEvent(MaxItemNotesReachedEvent))
        } else {
            viewModelScope.launch {
                val notesModel = notesUiModelFactory.create(
                    basketProductId = item.basketProductId,
                    productNote = item.notes.firstOrNull(),
                )

                // With the basket feature off, notes open as a separate screen event. With it on,
                // they open as an in-basket route that carries its own callbacks.
                if (!menuViewModelFeatures.isBasketFeatureEnabled()) {
                    navigationMediator.sendEvent(GoToBasketNotesScreenEvent(notesModel))
                } else {
                    // oldNote is read once, when the route is built, so every later edit from this
                    // screen reports the same original note as the old one.
                    val onNoteChanged: (String) -> Unit = { newNotes ->
                        dispatchUiEvent(
                            BasketItemNoteChangedEvent(
                                basketProductId = notesModel.basketProductId,
                                oldNote = notesModel.note,
                                newNote = newNotes,
                            )
                        )
                    }

                    // The help form navigation is sent before the UI event, so the screen change
                    // does not wait on whatever that event triggers.
                    val onCustomerServiceClick: (String) -> Unit = { basketProductId ->
                        navigationMediator.sendEvent(GoToHelpFormContactDestination)

                        dispatchUiEvent(
                            BasketItemNoteOpenCustomerServiceFormEvent(
                                basketProductId,
                                ItemAction.NoOp
                            )
                        )
                    }

                    _basketRoute.value = SingleEvent(
                        NotesRoute(
                            BasketNotesUiModel(
                                notesUiModel = notesModel,
                                onNoteChanged = onNoteChanged,
                                onCustomerServiceClick = onCustomerServiceClick,
                            )
                        )
                    )
                }
            }
        }
    }

    private fun dispatchOpenSubstitutionScreen(substitutionPreference: SubstitutionPreference) {
        // The banner selection is tracked before the basket mode is known, so it is recorded even
        // when nothing opens.
        trackSnowplowSubstitutionBannerSelect()
        viewModelScope.launch {
            // Only NONE and GROUP open substitutions; a null basket or any other mode does
            // nothing.
            when (displayBasketData.value?.basketMode) {
                GroupingMode.NONE -> {
                    if (menuViewModelFeatures.isBasketFeatureEnabled()) {
                        // A missing basket gives an empty item list rather than skipping the
                        // route.
                        val basketItems = displayBasketData.value?.basketItems.orEmpty()
                        val selvoLinParams = SelvoLinParams(
                            substitutionInfo = substitutionPreference,
                            items = basketItems,
                            onSubstitutionItemChange = {
                                dispatchUiEvent(
                                    BasketSubstitutionPreferenceEvent(it),
                                )
                            },
                        )
                        _basketRoute.value = SingleEvent(SubstitutionRoute(selvoLinParams))
                    } else {
                        navigationMediator.sendEvent(
                            GoToSubstitutionScreenEvent(
                                substitutionPreference,
                            )
                        )
                    }
                }

                GroupingMode.GROUP -> {
                    viewModelScope.launch {
                        navigationMediator.sendEvent(GoToSubstitutionScreenEvent(substitutionPreference))
                    }
                }

                else -> Unit
            }
        }
    }

    private fun dispatchOpenTopUpEvent(event: TopUpEvent) {
        navigationMediator.sendEvent(GoToTopUpScreenEvent(event.item))
    }

    private fun dispatchOrderForCollectionEvent(itemActions: DisplayPlaceholder) {
        // The user prompt is cleared first, even if the method then returns early for lack of a
        // menu.
        setDisplayViewItemsUserPrompt(false)
        val displayMenuValue =
            displayMenuData.value ?: return
        when (displayMenuValue.serviceInfo.fulfilmentMethod) {
            // An order currently set for delivery reloads the menu for the same restaurant and
            // location, forced to collection. The pending item actions are not run in this case.
            FulfilmentMethod.DELIVERY -> {
                val menuQueryUpdate = menuQueryData.value ?: return
                val menuQuery = MenuQuery(
                    restaurantSeoName = menuQueryUpdate.restaurantSeoName,
                    locationInfo = menuQueryUpdate.locationInfo,
                    fulfilmentMode = FulfilmentMode.REQUIRE_COLLECTION,
                )
                loadMenu(menuQuery)
            }

            // When the order is already set for collection, the pending item actions continue as
            // they are.
            FulfilmentMethod.COLLECTION -> dispatchItemActions(itemActions)
            FulfilmentMethod.DINE_IN -> Unit
        }
    }

    private fun dispatchOrderForDeliveryLaterEvent(itemActions: DisplayPlaceholder) {
        setDisplayViewItemsUserPrompt(false)
        val displayMenuValue =
            displayMenuData.value ?: return
        when (displayMenuValue.serviceInfo.fulfilmentMethod) {
            FulfilmentMethod.DELIVERY -> dispatchItemActions(itemActions)
            // This mirrors the collection case: a collection menu is reloaded, forced to delivery.
            FulfilmentMethod.COLLECTION -> {
                val menuQueryUpdate =
                    menuQueryData.value ?: return
                val menuQuery = MenuQuery(
                    restaurantSeoName = menuQueryUpdate.restaurantSeoName,
                    locationInfo = menuQueryUpdate.locationInfo,
                    fulfilmentMode = FulfilmentMode.REQUIRE_DELIVERY,
                )
                loadMenu(menuQuery)
            }

            FulfilmentMethod.DINE_IN -> Unit
        }
    }

    private fun dispatchOrderForLaterEvent(itemActions: DisplayPlaceholder) {
        setDisplayViewItemsUserPrompt(false)
        dispatchItemActions(itemActions)
    }

    internal fun dispatchPreorderDialog(dialog: PreorderDialogUiModel) {
        // Only the first dialog is stored, and its view is logged once. The shown code never
        // clears the value, so later calls are ignored.
        when (_preorderWarningDialog.value) {
            null -> {
                _preorderWarningDialog.value = SingleEvent(dialog)
                logPreOrderViewSnowplowEvent()
            }
        }
    }

    internal fun dispatchProductActionState() {
        // The product action from the intent is emitted at most once, because later calls find a
        // value already set.
        when (_productActionState.value) {
            null -> {
                _productActionState.value = SingleEvent(menuActivityIntentDataProvider.productAction)
            }
        }
    }

    private fun dispatchProfessionalTraderDialog() {
        navigationMediator.sendEvent(BareNavigationEvent)
    }

    private fun dispatchReachedQuantityRestrictionEvent() {
        errorHandlerMediator.addError(ItemQuantityRestrictionReached)
    }

    private fun dispatchReorderEmptyBasketError() {
        errorHandlerMediator.addError(ReorderBasketNoItems)
    }

    private fun dispatchReorderInvalidItemsError() {
        errorHandlerMediator.addError(ReorderBasketInvalidItems)
    }

    private fun dispatchReorderServiceTypeErrorEvent(restaurantName: String, serviceType: String) {
        errorHandlerMediator.addError(
            ReorderServiceTypeUnavailable(
                restaurantName,
                serviceType
            )
        )
    }

    private fun dispatchReorderShowLocationErrorEvent(restaurantName: String) {
        errorHandlerMediator.addError(ReorderLocationUnavailable(restaurantName))
    }

    private fun dispatchBranoTixMenuSnowplow(
        variationId: String?,
        position: Int?,
        simpleEvent: SimpleEvent
    ) {
        trackBranoTixPartnerEvent(variationId, position, simpleEvent)
    }

    // Reloads the menu when asked to or after a menu sync failure; otherwise reloads the basket after a basket sync failure.
    private fun dispatchRetryEvent(event: RetryEvent2) {
        // This snapshot is taken before the errors are cleared, so the checks below use the
        // failures that were present when retry was requested.
        val errorList: List<UiEvent> = errorMessageData.value ?: emptyList()

        errorHandlerMediator.clearErrors()

        if (event.refreshMenu) {
            // Here refreshMenu is true, and it is passed on as true.
            loadMenuOnRetry(event.refreshMenu)
        } else if (errorList.any { it is SyncFailure && it.retrySource == DisplayTab.MENU }) {
            // Here refreshMenu is false and is passed on unchanged, so a menu sync failure reloads
            // the menu without the refresh flag.
            loadMenuOnRetry(event.refreshMenu)
        } else {
            // The basket reload needs both a basket sync failure and a loaded domain menu; if
            // either is missing, the retry only clears the errors.
            errorList.any { it is SyncFailure && it.retrySource == DisplayTab.BASKET }.takeIf { it }
                ?.let {
                    domainMenuData.value?.let { domainMenu ->
                        loadBasketIfValidAndRegisterForSwitchServiceType(domainMenu)
                    }
                }
        }
    }

    private fun dispatchSearchMenuEvent(searchQueryText: String) {
        _searchQueryData.postValue(searchQueryText)
    }

    private fun dispatchSearchMenuTrackingEvent(offerId: String) {
        // Search tracking is skipped entirely while no domain menu has loaded.
        domainMenuData.value?.let { domainMenu ->
            val partnerContextData = partnerContextDataMapper.toPartnerContextData(
                domainMenuData.value!!,
                menuOverrideData.value,
            )
            val menuContextData = MenuContextData(domainMenu.menuGroupId)
            val fulfillmentContextData =
                FulfillmentContextData(domainMenu.serviceType)
            // The offer context is looked up by offerId among the current offer notifications.
            val offerContextData =
                mapOfferContextData.findOfferNotification(offerNotificationsData.value, offerId)

            menuSearchTracker.trackSearch(
                event = SnowplowMenuSearchViewEventData(
                    menuContext = menuContextData,
                    partnerContext = partnerContextData,
                    fulfillmentContext = fulfillmentContextData,
                    offerContext = offerContextData,
                )
            )
        }
    }

    private fun dispatchSearchSelectedOnCategoryEvent(event: SearchSelectedOnCategoryEvent) {
        // An offer id is forwarded only when offer details exist and mark an offer view; otherwise
        // the search opens with none.
        val offerId = event.offerViewDetails?.takeIf { it.isOfferView }?.offerId

        navigationMediator.sendEvent(
            GoToSearchScreenEvent(
                restaurantId = event.restaurantId,
                isProductGridEnabled = isProductGrid(),
                offerId = offerId,
            ),
        )
    }

    private fun dispatchSelectUnavailableItem() {
        snackBarEvent.postValue(SingleEvent(SelectionIsOfflineEvent))
    }

}
