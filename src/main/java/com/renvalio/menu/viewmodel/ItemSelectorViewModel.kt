/*
 * Keeps one DisplayItemSelectorItem in a LiveData as the item selector's single source of truth.
 * Every UI event enters through dispatchUiEvent and replaces that model with a new copy, built
 * either by the state handler or by copy(). The item list, the button state, the title and the
 * scroll event are all derived from it and recompute on each change. showItem must run first: it
 * stores the offers, sets the model and launches coroutines that load product info, customizations
 * and recommendations, and each load merges its result into whatever model is current when it
 * finishes. Results leave through SingleEvent LiveData for snackbars, navigation and analytics,
 * and through a plain basket-action LiveData whose outcome returns as BasketChanged. Quantity
 * changes from the recommendation carousels pass through a debounced shared flow before they
 * become basket updates.
 */
package com.renvalio.menu.viewmodel

import analyticsmapping.AnalyticsCustomizationMapper
import analyticsmapping.AnalyticsRecommendationMapper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import menu.domain.mapper.DisplayItemMapper as DisplayItemMapperInfo
import menu.domain.mapper.MenuItemMapper as FreeItemSelectorStateMapper
import app.domain.BasketItem as BasketChanges
import carouselcomponent.CarouselComponent
import com.renvalio.analytics.EventLogger
import com.renvalio.analytics.carousel.CarouselContentInfo
import com.renvalio.analytics.carousel.SnowplowCarouselTrackingData
import com.renvalio.menu.domain.DataValidityChecker
import com.renvalio.menu.domain.DisplayItemCustomizationUnselector
import com.renvalio.menu.domain.GetDisplayProductInfo
import com.renvalio.menu.domain.GetProductCustomizations
import com.renvalio.menu.domain.GetProductRecommendationsUseCase
import com.renvalio.menu.model.mapper.DisplayItemMapper
import com.renvalio.menu.model.mapper.DisplayItemMapper2
import com.renvalio.menu.model.mapper.DisplayItemQualifiedResolver
import com.renvalio.menu.model.mapper.QuantityLimitChecker
import basket.core.SensitiveInformationConsentDelegate
import app.basket.display.MenuAvailability
import app.basket.display.DisplayItemSelectorBasket
import app.basket.display.DisplayItemSelectorButton
import app.basket.display.DisplayItemSelectorItem
import app.basket.display.ItemSelectorOffers
import app.basket.display.isSelectedOrHidden
import app.basket.display.MenuItem2
import app.basket.display.MenuListItem
import displayitem.hasDealVariations
import displayitem.resolve
import app.basket7.EditableItemTracker
import app.energylabel.EnergyLabelEvent
import app.energylabel.EnergyLabelTracker
import app.energylabel.LogEnergyLabelParameter
import app.features.MenuItemSelectorDealImageFeature
import app.features.RestaurantAspectRatioFeature
import app.menu.freeitem.FreeItemVariationFilter
import app.freeitem.FreeItemState
import app.menu.mediator.DisplayItemSelectorMapper
import app.menu.mediator.FreeItemSelectorTitle
import app.basket.events.AddToBasketCarouselEvent
import app.basket.events.AddToBasketEvent
import app.basket.events.AddToBasketQuickAddCarouselEvent
import app.basket.events.CustomizationAnalyticsInfo
import app.basket.events.AnalyticsEvent
import app.basket.events.AppliedCustomizationEvent
import app.basket.events.BasketActionEvent
import app.basket.events.BasketChanged
import app.basket.events.BasketItemEvent
import app.basket.events.ChangeQuantityBasketCarouselEvent
import app.basket.events.ComplexItemMissingItemReminderEvent
import app.basket.events.ConsentAcceptedEvent
import app.basket.events.CustomizationCompletedEvent
import app.basket.events.CustomizationReviewClosedEvent
import app.basket.events.DealGroupClickedEvent
import app.basket.events.DealGroupDoneButtonClickedEvent
import app.basket.events.DeclineFreeItemEvent
import app.basket.events.DismissBasketEvent
import app.basket.events.DismissEvent
import app.basket.events.ItemDismissedEvent
import app.basket.events.FreeItemDeclinedEvent
import app.basket.events.GoToConsentDialogEvent
import app.basket.events.GoToDepositInfoEvent
import app.basket.events.GoToEnergyDetailsPageEvent
import app.basket.events.GoToEnergyProductSheetEvent
import app.basket.events.GoToSellaFenScreenEvent
import app.basket.events.GoToProductDetailsDescriptionEvent
import app.basket.events.GoToProductInfoCarouselEvent
import app.basket.events.GoToProductInfoEvent
import app.basket.events.GoToProductInfoScreenEvent
import app.basket.events.IncompleteBasketEvent
import app.basket.events.IncompleteBasketMissingItemReminderEvent
import app.basket.events.MaxItemNotesReachedEvent
import app.basket.events.MaxQuantityGroupReachedEvent
import app.basket.events.MaxQuantityItemReachedEvent
import app.basket.events.NavigationEvent
import app.basket.events.NoteRemovedEvent
import app.basket.events.QuantityChangedEvent
import app.basket.events.QuantityDecreaseEvent
import app.basket.events.QuantityIncreasedEvent
import app.basket.events.QuantityRestrictionViolationEvent
import app.basket.events.RemoveFromBasketEvent
import app.basket.events.RemoveFromBasketItemSelectorCarouselEvent
import app.basket.events.RemoveItemEvent
import app.basket.events.RemovedFromBasketCarouselEvent
import app.basket.events.RetryEvent
import app.basket.events.ReviewCustomizationEvent
import app.basket.events.ScrollCarouselEvent
import app.basket.events.SelectCustomizationEvent
import app.basket.events.SelectionEvent
import app.basket.events.SelectionIsOfflineEvent
import app.basket.events.ShowNotesScreenEvent
import app.basket.events.SnackbarEvent
import app.basket.events.UpdateBasketEvent
import app.basket.events.UpdateItemNoteEvent
import app.basket.events.ViewCarouselEvent
import validation.hasUnavailableSelections
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import app.tracking.menu.MenuTracking
import navigationdelegate.EnergyLabelNavigationDelegate
import navigationdelegate.ProductDetailsNavigationDelegate
import app.basket.note.BasketAddNoteStateFactory as NotesUiModelFactory
import app.notes.NotesUiModel
import menu.ui.productitem.ItemProductUiModel.QuickAddDisplayState
import app.context.ProductContextData
import app.snowplow2.LimitQuantityReachedEvent
import cynodor.QuantityRestrictionEvent
import cynodor.QuantityRestrictionLogger
import cynodor.LogCynoDorParameter as CynoDorParameter
import cynodor.RestrictionScreen
import tracking.QuantityRestrictionMapper
import tracking.CynoDorTracker
import app.livedata.SingleEvent
import model.RecommendationCarouselItemQuantityChange
import app.checkout.sheet.MenuShowcaseCarouselMapper
import app.checkout.sheet.ProductCustomizationMapper

/**
 * All collaborators arrive through the internal constructor; only savedStateHandle and
 * getFreeItemSelectorTitleData are not kept as properties, because they are used once during
 * initialization.
 */
class ItemSelectorViewModel internal constructor(
    savedStateHandle: SavedStateHandle,
    private val displayItemSelectorMapper: DisplayItemMapper2,
    private val displayItemSelectorItemStateHandler: MenuItemStateUpdater,
    private val basketChangesMapper: FreeItemSelectorStateMapper,
    private val displayItemSelectorButtonMapper: DisplayItemMapper,
    private val displayItemQualifiedResolver: DisplayItemQualifiedResolver,
    private val eventLogger: EventLogger,
    getFreeItemSelectorTitleData: DisplayItemSelectorMapper,
    private val getSelectedFreeItems: FreeItemVariationFilter,
    private val itemInfoMapper: DisplayItemMapperInfo,
    private val sensitiveInformationConsentDelegate: SensitiveInformationConsentDelegate,
    private val isGroupQuantityRestrictionReached: DataValidityChecker,
    private val handleQuantityRestriction: QuantityLimitChecker,
    private val logQuantityRestriction: QuantityRestrictionLogger,
    private val cynoDorTracker: CynoDorTracker,
    private val resolveProductContextAttribute: QuantityRestrictionMapper,
    private val getDisplayProductInfo: GetDisplayProductInfo,
    private val getProductCustomizations: GetProductCustomizations,
    private val getProductRecommendations: GetProductRecommendationsUseCase,
    private val itemRecommendationsUiModelFactory: MenuShowcaseCarouselMapper,
    private val notesUiModelFactory: NotesUiModelFactory,
    private val selectProductCustomizationUseCase: DisplayItemCustomizationUnselector,
    private val hasUserEditedItemUseCase: EditableItemTracker,
    private val productCustomizationUiModelFactory: ProductCustomizationMapper,
    private val productDetailsNavigationDelegate: ProductDetailsNavigationDelegate,
    private val productDetailsEnergyLabelNavigationDelegate: EnergyLabelNavigationDelegate,
    private val analyticsItemSelectorCustomizationMapper: AnalyticsCustomizationMapper,
    private val analyticsItemSelectorRecommendationMapper: AnalyticsRecommendationMapper,
    internal val menuSelectorDealVariationImageVisibleFeature: MenuItemSelectorDealImageFeature,
    internal val isImagesDynamicAspectRatioFeatureEnabled: RestaurantAspectRatioFeature,
    private val logEnergyLabel: EnergyLabelTracker
) : ViewModel() {

    // Set only by showItem and read by the list mapping below and by the recommendation carousel
    // builder, so any read before showItem throws UninitializedPropertyAccessException.
    private lateinit var displayItemOffers: ItemSelectorOffers
    private var isPreviouslyQualified = false
    // Reference quantity passed to withQuantity; it starts as the shown item's quantity and
    // changes only when an UpdateBasketEvent is built for the main item.
    private var lastAppliedQuantity = 0

    private val snackBarEvent = MutableLiveData<SingleEvent<SnackbarEvent>>()
    private val toolbarState = MutableStateFlow(false)
    private val navigationEvent = MutableLiveData<SingleEvent<NavigationEvent>>()
    private val analyticsEvent = MutableLiveData<SingleEvent<AnalyticsEvent>>()
    // Not wrapped in SingleEvent so that the last basket action stays readable: RetryEvent
    // re-reads it and replays it.
    private val basketActionEventData = MutableLiveData<BasketActionEvent>()
    // The current item model; every mutation in this class writes a whole new value here, and all
    // derived LiveData recompute from it.
    private val displayItemSelectorItemData = MutableLiveData<DisplayItemSelectorItem>()
    // Has no replay or buffer, so emit suspends until the collector started by
    // observeRecommendationsBasketChange takes the value; that is why emits are launched in a
    // coroutine.
    private val carouselBasketItemQuantity = MutableSharedFlow<RecommendationCarouselItemQuantityChange>()

    // LiveData.map runs only while observed and recomputes the whole list on every model change,
    // combining the model with the offers stored by showItem.
    private val displayItemSelectorData: LiveData<List<MenuListItem>> = displayItemSelectorItemData.map {
        displayItemSelectorMapper.toDisplayItems(it, displayItemOffers)
    }

    // The two feature flags are re-read in a coroutine on every list change, and the result is
    // posted as a pair so the UI always receives the flags together with the list they apply to.
    internal val displayItemSelectorDataWithFeatures: LiveData<Pair<MenuListItem.DisplayItemSelectorFeatures, List<MenuListItem>>> =
        MediatorLiveData<Pair<MenuListItem.DisplayItemSelectorFeatures, List<MenuListItem>>>().apply {
            addSource(displayItemSelectorData) { items ->
                viewModelScope.launch {
                    val features = MenuListItem.DisplayItemSelectorFeatures(
                        menuSelectorDealVariationImageVisibleFeature.isFeatureEnabledSafe(),
                        isImagesDynamicAspectRatioFeatureEnabled.isFeatureEnabledSafe()
                    )
                    value = features to items
                }
            }
        }

    // The title is derived by the injected mapper directly from the item LiveData, so it follows
    // every model update.
    internal val freeItemSelectorTitleData: LiveData<FreeItemSelectorTitle?> =
        getFreeItemSelectorTitleData.getItemSelectorState(displayItemSelectorItemData)

    // Each model change first records a snapshot if none exists yet, so hasChanged compares
    // against the first model this mapping saw; swapping the two calls would make the first
    // comparison run without a baseline.
    val displayItemSelectorButtonData = displayItemSelectorItemData.map {
        hasUserEditedItemUseCase.captureSnapshotIfAbsent(it)
        val buttonState = displayItemSelectorButtonMapper.mapDisplayItem(
            item = it,
            isEdited = hasUserEditedItemUseCase.hasChanged(it),
            isPreviouslyQualified = isPreviouslyQualified
        )
        // Once the item has been qualified, later button states are mapped with
        // isPreviouslyQualified = true even if the current selection no longer qualifies.
        isPreviouslyQualified = buttonState.isQualified || isPreviouslyQualified
        buttonState
    }

    // Written only by dispatchSelectionEvent, before the model is updated, so that it pairs with
    // the list rebuilt from that update.
    private val selectedPositionLiveData = MutableLiveData<Int>()

    // Emits once both a selected position and the list refreshed after it are available
    val progressScrollEvent = MediatorLiveData<SingleEvent<Pair<Int, List<MenuListItem>>>>().apply {
        // Local to the mediator; each holds one half of the pair until both halves are present.
        var pendingPosition: Int? = null
        var pendingItems: List<MenuListItem>? = null

        // Emits only when both halves are set, then clears both, so each selection produces at
        // most one scroll event.
        fun update() {
            val position = pendingPosition ?: return
            val items = pendingItems ?: return
            value = SingleEvent(position to items)
            pendingPosition = null
            pendingItems = null
        }

        // A list can complete a pending position, but a list on its own never emits.
        addSource(displayItemSelectorData) { items ->
            pendingItems = items
            update()
        }
        // Clearing pendingItems forces the pair to use a list built after this selection. For
        // example, when index 3 is selected, the position is stored, update() returns early, and
        // the next model write maps to a new list that emits (3, newList).
        addSource(selectedPositionLiveData) { itemIndex ->
            pendingItems = null
            pendingPosition = itemIndex
            update()
        }
    }

    // Persisted in the SavedStateHandle with a default of false; it survives process recreation
    // along with the handle.
    private var savedStateBehaviour by SavedStateBooleanDelegate(savedStateHandle, false)

    init {
        // Runs before any observer attaches; LiveData keeps the value, so a DismissBasketEvent
        // posted here still reaches the first observer.
        handleSavedStateBehaviour()
    }

    // Requires a current model, because of the !! on the next line. Header rows prefer their
    // singleVariationId over their own id. Variation and DealVariation rows also pass the parent
    // model's name as itemName. Every other row type returns null, and no navigation follows.
    private fun getProductInfoScreenEvent(displayItemSelector: MenuListItem): GoToProductInfoScreenEvent? {
        val model = displayItemSelectorItemData.value!!
        val productInfoScreenEvent = when (displayItemSelector) {
            is MenuListItem.Header -> {
                GoToProductInfoScreenEvent(
                    id = displayItemSelector.singleVariationId
                        ?: displayItemSelector.id,
                    name = displayItemSelector.name,
                    itemName = null,
                    restaurantId = model.restaurantId,
                    contentReportUrl = model.contentReportUrl,
                    quantityRestrictionState = model.quantityRestrictionState
                )
            }

            is MenuListItem.Modifier -> {
                GoToProductInfoScreenEvent(
                    id = displayItemSelector.id,
                    name = displayItemSelector.name,
                    itemName = null,
                    restaurantId = model.restaurantId,
                    contentReportUrl = model.contentReportUrl,
                    quantityRestrictionState = model.quantityRestrictionState

                )
            }

            is MenuListItem.Variation -> {
                GoToProductInfoScreenEvent(
                    id = displayItemSelector.id,
                    name = displayItemSelector.name,
                    itemName = model.name,
                    restaurantId = model.restaurantId,
                    contentReportUrl = model.contentReportUrl,
                    quantityRestrictionState = model.quantityRestrictionState
                )
            }

            is MenuListItem.DealVariation -> {
                GoToProductInfoScreenEvent(
                    id = displayItemSelector.id,
                    name = displayItemSelector.name,
                    itemName = model.name,
                    restaurantId = model.restaurantId,
                    contentReportUrl = model.contentReportUrl,
                    quantityRestrictionState = model.quantityRestrictionState
                )
            }

            else -> null
        }
        return productInfoScreenEvent
    }

    // These getters return the backing mutable holders themselves, so callers can both observe
    // them and write to them.
    fun getSnackBarEvent(): MutableLiveData<SingleEvent<SnackbarEvent>> {
        return snackBarEvent
    }

    fun getToolbarState(): MutableStateFlow<Boolean> {
        return toolbarState
    }

    fun getNavigationEvent(): MutableLiveData<SingleEvent<NavigationEvent>> = navigationEvent

    fun getBasketActionEventData(): MutableLiveData<BasketActionEvent> = basketActionEventData

    fun getAnalyticsEvent(): MutableLiveData<SingleEvent<AnalyticsEvent>> = analyticsEvent

    fun getDisplayItemSelectorData(): LiveData<List<MenuListItem>> = displayItemSelectorData

    // The offers must be stored before the model is set, because the list mapping reads them. The
    // three loads then run concurrently and each merges into the model current at completion, so
    // their order of finishing does not matter. Each call also launches a new collector for
    // carousel quantity changes.
    fun showItem(item: DisplayItemSelectorItem, displayItemOffers: ItemSelectorOffers) {
        this.displayItemOffers = displayItemOffers
        lastAppliedQuantity = item.quantity
        displayItemSelectorItemData.value = item
        getProductInfo(item)
        getCustomizations(item)
        getRecommendations(item, displayItemOffers)
        observeRecommendationsBasketChange()
        eventLogger.logEvent(MenuTracking.basketAddEventNone())
    }

    fun updateToolbarState(shouldShowToolbar: Boolean) {
        toolbarState.value = shouldShowToolbar
    }

    // The state handler returns the updated model plus an error string. On success, the scroll
    // position is taken from the list as it was before the update. indexOf yields -1 for an item
    // it cannot find, and the elvis falls back to 0 only when no list exists yet. Afterwards all
    // customization cards are deselected.
    private fun dispatchSelectionEvent(itemSelected: MenuListItem) {
        val currentDisplayItemSelectorModel = displayItemSelectorItemData.value!!
        val (updatedDisplayItemSelectorItem, selectionError) =
            displayItemSelectorItemStateHandler.updateComplexItem(itemSelected, currentDisplayItemSelectorModel)
        if (selectionError == null) {
            // Scroll to selected item
            selectedPositionLiveData.value = displayItemSelectorData.value?.indexOf(itemSelected) ?: 0
            val resetUpdatedDisplayItemSelectorItem = resetUiModelCustomizationSelection(updatedDisplayItemSelectorItem)
            displayItemSelectorItemData.value = resetUpdatedDisplayItemSelectorItem
        }
        // Only these three strings produce a snackbar; any other non-null error leaves both the
        // model and the UI unchanged.
        when (selectionError) {
            "item quantity reached" -> snackBarEvent.value = SingleEvent(MaxQuantityItemReachedEvent)
            "selection is offline" -> snackBarEvent.value = SingleEvent(SelectionIsOfflineEvent)
            "group quantity reached" -> snackBarEvent.value = SingleEvent(MaxQuantityGroupReachedEvent)
        }
    }

    // Only Modifier and DealVariation rows can be decreased; the handler's error result is
    // discarded, and any other row type is ignored.
    private fun dispatchDecreaseEvent(item: MenuListItem) {
        when (item) {
            is MenuListItem.Modifier -> {
                val currentModel = displayItemSelectorItemData.value!!
                val (updatedDisplayItemSelectorItem, _) =
                    displayItemSelectorItemStateHandler.decreaseModifier(item, currentModel)
                val resetUpdatedDisplayItemSelectorItem = resetUiModelCustomizationSelection(updatedDisplayItemSelectorItem)
                displayItemSelectorItemData.value = resetUpdatedDisplayItemSelectorItem
            }

            is MenuListItem.DealVariation -> {
                val currentModel = displayItemSelectorItemData.value!!
                val (updatedDisplayItemSelectorItem, _) =
                    displayItemSelectorItemStateHandler.decreaseVariation(item, currentModel)
                val resetUpdatedDisplayItemSelectorItem = resetUiModelCustomizationSelection(updatedDisplayItemSelectorItem)
                displayItemSelectorItemData.value = resetUpdatedDisplayItemSelectorItem
            }

            else -> return
        }
    }

    // The undo changes are mapped from the model as it is now, so an undo restores the current
    // variations and selections.
    private fun dispatchRemovedEvent() {
        displayItemSelectorItemData.value?.let {
            val basketChanges: BasketChanges = basketChangesMapper.mapItemVariations(it)
            basketActionEventData.value = RemoveFromBasketEvent(
                basketProductIds = it.basketProductIds,
                id = it.id,
                name = it.name,
                isComplex = it.isComplex,
                isDeal = it.isDeal,
                undoBasketChanges = basketChanges,
                customizationAnalyticsInfo = analyticsItemSelectorCustomizationMapper.map(it)
            )
        }
    }

    // Single entry point for UI events. Each branch forwards to one handler, and most handlers
    // either replace the model or publish a single event.
    fun dispatchUiEvent(event: BasketItemEvent) {
        when (event) {
            is SelectionEvent -> dispatchSelectionEvent(event.selectionItem)
            is QuantityDecreaseEvent -> dispatchDecreaseEvent(event.selectionItem)
            is DismissEvent -> dispatchBasketEvent()
            is ComplexItemMissingItemReminderEvent -> dispatchComplexItemMissingItemReminderEvent(event.isReviewCustomization)
            is RemoveItemEvent -> dispatchRemovedEvent()
            is AppliedCustomizationEvent -> dispatchAddToBasketHandledEvent(event.addToBasketEvent)
            is AddToBasketCarouselEvent -> dispatchAddToBasketCarouselEvent(event.quickAddCarouselEvent)
            is RemovedFromBasketCarouselEvent -> dispatchRemovedFromBasketCarouselEvent(event.menuShowcaseItem)
            is ChangeQuantityBasketCarouselEvent -> dispatchChangeQuantityBasketCarouselEvent(event.menuShowcaseItem, event.quantityChange)
            is ScrollCarouselEvent -> dispatchScrollCarouselEvent(event.conversationId, event.carouselContentInfoItems, event.menuShowcaseItems)
            is ViewCarouselEvent -> dispatchViewCarouselEvent(event.conversationId, event.carouselContentInfoItems)
            is BasketChanged -> dispatchBasketChanged(event.displayItemSelectorBasket, event.basketActionEvent)
            is DeclineFreeItemEvent -> dispatchDeclineEvent(event.source)
            is RetryEvent -> dispatchReplayBasketActionEvent()
            is GoToProductInfoEvent -> dispatchGoToProductInfoEvent(event.displayItemSelector)
            is GoToProductInfoCarouselEvent -> dispatchGoToProductInfoCarouselEvent(event.menuShowcaseItem)

            is GoToDepositInfoEvent -> dispatchGoToDepositInfoEvent()
            is GoToProductDetailsDescriptionEvent -> dispatchGoToProductDetailsDescriptionEvent()
            is GoToEnergyDetailsPageEvent -> dispatchGoToEnergyLabelDetailsPageEvent()
            is GoToEnergyProductSheetEvent -> dispatchGoToEnergyProductSheetEvent(event)

            is ConsentAcceptedEvent -> dispatchConsentAccepted()
            is QuantityChangedEvent -> dispatchQuantityChangedEvent(event.quantity)
            is QuantityIncreasedEvent -> dispatchQuantityIncreasedEvent(event)
            is ShowNotesScreenEvent -> dispatchOpenNotesScreenEvent(event)
            is UpdateItemNoteEvent -> dispatchUpdateItemNoteEvent(event.customerNotes)
            is SelectCustomizationEvent -> dispatchSelectCustomizationEvent(event.index)
            is CustomizationReviewClosedEvent -> dispatchCustomizationReviewClosedEvent()
            is DealGroupClickedEvent -> dispatchDealGroupHeaderClicked(event.selectionItem.id)
            is DealGroupDoneButtonClickedEvent -> dispatchDealVariationDoneButtonClicked()
            // the item events' sealed set also holds this one, which the item selector does not send.
            is ItemDismissedEvent -> Unit
        }
    }

    // Acts only when the caller resolves to success. While loading, nothing is emitted. The
    // declined free items are filtered against the current variations, and the event carries the
    // offer id and the given source.
    private fun dispatchDeclineEvent(source: String) {
        displayItemSelectorItemData.value?.let {
            it.itemSelectorCaller.resolve(
                doOnLoading = { },
                doOnSuccess = { freeItemSelected ->
                    basketActionEventData.value = FreeItemDeclinedEvent(
                        FreeItemState.Declined(
                            getSelectedFreeItems.filterFreeItems(freeItemSelected.domainFreeItem.freeItems, it.variations),
                            freeItemSelected.domainFreeItem.offerId,
                            source
                        )
                    )
                }
            )
        }
    }

    // Needs both the model and a mapped button state; the button state exists only while something
    // observes displayItemSelectorButtonData, so without an observer the dismiss does nothing.
    private fun dispatchBasketEvent() {
        val data = displayItemSelectorItemData.value ?: return
        val button = displayItemSelectorButtonData.value ?: return

        viewModelScope.launch {
            // When isValid returns true for the quantity restriction state, only the violation
            // snackbar is shown. Otherwise the consent check runs and decides whether the basket
            // action is sent.
            if (!isGroupQuantityRestrictionReached.isValid(data.quantityRestrictionState)) {
                val isConsentRequired = sensitiveInformationConsentDelegate.isConsentRequired(
                    data.isCertifiedPharmacy,
                    data.hasUnavailableSelections(),
                    data.basketId
                )
                // Accepting consent later only grants it; the basket action is not resumed, so the
                // next DismissEvent reruns this check and proceeds.
                if (isConsentRequired) {
                    navigationEvent.value = SingleEvent(GoToConsentDialogEvent)
                    return@launch
                }
                handleBasketEvent(button, data)
            } else {
                snackBarEvent.value = SingleEvent(QuantityRestrictionViolationEvent)
            }
        }
    }

    // The order of the branches decides the action. An unchanged item in edit mode simply
    // dismisses. An item still needing a selection reports its first error position. An item
    // without a basket entry is added. Anything else updates the existing basket entry.
    private fun handleBasketEvent(button: DisplayItemSelectorButton, data: DisplayItemSelectorItem) {
        when {
            !button.isEdited && button.isInEditMode -> basketActionEventData.value = DismissBasketEvent
            displayItemQualifiedResolver.requiresSelection(data) -> {
                // getDataErrors also writes the normalized model back, so the UI shows the errors
                // at the same time as it scrolls to the reported position.
                basketActionEventData.value = IncompleteBasketEvent(
                    displayItemQualifiedResolver.getSelectionIndex(getDataErrors()),
                    itemInfoMapper.toDisplayItem(data)
                )
            }

            // Add is chosen when either the basket product id is null or the list of basket ids is
            // empty; the existing ids, which may be empty, are passed as ids to remove.
            data.productIdInBasket == null || data.basketProductIds.isEmpty() -> basketActionEventData.value = AddToBasketEvent(
                basketChanges = basketChangesMapper.mapItemVariations(data),
                basketProductIdsToRemove = data.basketProductIds,
                itemSelectorHasAddedFreeItemToBasket = getItemSelectorHasAddedFreeItemToBasket(data),
                customizationAnalyticsInfo = analyticsItemSelectorCustomizationMapper.map(data)
            )

            else -> {
                // Only the update path moves the reference quantity; after an add it keeps the
                // value from showItem.
                lastAppliedQuantity = data.quantity
                val basketChanges: BasketChanges = basketChangesMapper.mapItemVariations(data)
                // first throws NoSuchElementException when no variation is selected or hidden.
                val selectedVariationId = data.variations.first { variation -> variation.isSelectedOrHidden }.id
                val referenceId = data.name
                basketActionEventData.value = UpdateBasketEvent(
                    basketChanges = basketChanges,
                    id = selectedVariationId,
                    name = referenceId,
                    isDeal = data.isDeal,
                    isComplex = data.isComplex,
                    itemSelectorHasAddedFreeItemToBasket = getItemSelectorHasAddedFreeItemToBasket(data),
                    customizationAnalyticsInfo = analyticsItemSelectorCustomizationMapper.map(data)
                )
            }
        }
    }

    // Dismisses the selector when the view model is recreated with an already stored state
    private fun handleSavedStateBehaviour() {
        // On first creation the flag is false and is set to true. When the flag is restored as
        // true, the selector is dismissed at once instead of being shown again.
        if (savedStateBehaviour) {
            basketActionEventData.value = DismissBasketEvent
        } else {
            savedStateBehaviour = true
        }
    }

    // Normalizes the current model and, as a side effect, stores the result so the list reflects
    // it; it throws IllegalArgumentException when there is no model.
    private fun getDataErrors(): DisplayItemSelectorItem {
        return displayItemSelectorItemStateHandler.normalizeItem(requireNotNull(displayItemSelectorItemData.value)).also {
            displayItemSelectorItemData.value = it
        }
    }

    // Returns null while the caller is still loading; on success it lists the free items that
    // match the item's variations, together with the offer id.
    private fun getItemSelectorHasAddedFreeItemToBasket(data: DisplayItemSelectorItem): FreeItemState.ItemSelectorAdded? {
        return data.itemSelectorCaller.resolve(
            doOnLoading = { null },
            doOnSuccess = {
                FreeItemState.ItemSelectorAdded(
                    selectedFreeItems = getSelectedFreeItems.filterFreeItems(it.domainFreeItem.freeItems, data.variations),
                    offerId = it.domainFreeItem.offerId
                )
            }
        )
    }

    // Only an AddToBasketEvent is replayed, as a copy with hasBeenHandled reset to false; any
    // other last action, or none, makes a retry do nothing.
    private fun dispatchReplayBasketActionEvent() {
        val lastBasketActionEvent = basketActionEventData.value

        if (lastBasketActionEvent is AddToBasketEvent) {
            basketActionEventData.value = lastBasketActionEvent.copy(hasBeenHandled = false)
        }
    }

    // The info is requested for the first variation's id, falling back to the item id. After the
    // await the model is re-read, so edits made while the request ran are kept; a null result or a
    // missing model drops the update.
    private fun getProductInfo(item: DisplayItemSelectorItem) {
        viewModelScope.launch {
            val menuId = item.id
            val id = item.variations.firstOrNull()?.id ?: item.id
            val hasDealVariations = item.hasDealVariations()
            val productInfo = getDisplayProductInfo(menuId, id, hasDealVariations)
            val updatedItem = displayItemSelectorItemData.value
            if (productInfo != null && updatedItem != null) {
                displayItemSelectorItemStateHandler.withDisplayProductInfo(productInfo, updatedItem)
                    .let {
                        displayItemSelectorItemData.value = it
                    }
            }
        }
    }

    private fun getCustomizations(item: DisplayItemSelectorItem) {
        viewModelScope.launch {
            // A null result ends the load without touching the model.
            val customizations = getProductCustomizations(item) ?: return@launch
            val currentItem = displayItemSelectorItemData.value!!
            // Cards are built against the model current after the await, not the item passed to
            // showItem.
            val uiModelList = productCustomizationUiModelFactory.buildCustomizationCards(
                customizations.customizations,
                currentItem
            )
            val updatedItem = currentItem.copy(
                productCustomizations = customizations,
                productCustomizationsUiModel = uiModelList
            )
            // The view analytics event fires only when at least one card exists, and it is
            // published before the model is updated.
            if (updatedItem.productCustomizationsUiModel.isNotEmpty()) {
                analyticsEvent.value = SingleEvent(
                    AnalyticsEvent.CustomizationAnalyticsEvent.ViewCustomizationAnalyticEvent(
                        analyticsItemSelectorCustomizationMapper.map(updatedItem)
                    )
                )
            }
            displayItemSelectorItemData.value = updatedItem
        }
    }

    // Deselects every customization card; selection and decrease handlers call it so no card stays
    // selected after the item changes.
    private fun resetUiModelCustomizationSelection(itemSelectorItem: DisplayItemSelectorItem): DisplayItemSelectorItem {
        val resetProductCustomizationsUiModel =
            itemSelectorItem.productCustomizationsUiModel.map { productCustomizationUiModel ->
                productCustomizationUiModel.copy(isSelected = false)
            }
        return itemSelectorItem.copy(productCustomizationsUiModel = resetProductCustomizationsUiModel)
    }

    // Nothing changes when no carousels come back. All carousels share one conversation id, taken
    // from the first carousel's first item or "" when it has none. Each carousel is built with
    // callbacks that route back into dispatchUiEvent or into the debounced quantity flow.
    private fun getRecommendations(item: DisplayItemSelectorItem, offers: ItemSelectorOffers) {
        viewModelScope.launch {
            val displayItemRecommendationCarousel = getProductRecommendations(item)
            if (displayItemRecommendationCarousel.isNotEmpty()) {
                val carouselId: String = displayItemRecommendationCarousel[0].menuShowcaseItemList.firstOrNull()?.tracking?.conversationId
                    ?: ""
                // The current model is re-read after the await, while the carousel factory still
                // receives the item originally passed in.
                var updatedItem = displayItemSelectorItemData.value!!

                val itemRecommendationsUiModel = displayItemRecommendationCarousel.mapIndexed { indexCarousel, itemRecommendationCarousel ->
                    itemRecommendationsUiModelFactory.buildCarousel(
                        indexCarousel,
                        itemRecommendationCarousel.carouselTitle,
                        itemRecommendationCarousel.menuShowcaseItemList,
                        item,
                        offers,
                        { carouselIndex, indexRecommendation, quantity, menuShowcaseItem ->
                            if (quantity == 1) {
                                // A requested quantity of 1 is sent at once as a quick-add event;
                                // any other quantity goes through the debounced flow, which turns
                                // it into an update of the existing basket entry.
                                dispatchUiEvent(
                                    AddToBasketCarouselEvent(
                                        AddToBasketQuickAddCarouselEvent(
                                            menuShowcaseItem,
                                            carouselId,
                                            carouselIndex,
                                            itemRecommendationCarousel.menuShowcaseItemList
                                        )
                                    )
                                )
                            } else {
                                emitQuantityCarouselItemBasketChange(
                                    RecommendationCarouselItemQuantityChange(
                                        carouselIndex,
                                        indexRecommendation,
                                        quantity,
                                        menuShowcaseItem
                                    )
                                )
                            }
                        },
                        { carouselIndex, indexRecommendation, quantity, menuShowcaseItem ->
                            emitQuantityCarouselItemBasketChange(
                                RecommendationCarouselItemQuantityChange(
                                    carouselIndex,
                                    indexRecommendation,
                                    quantity,
                                    menuShowcaseItem
                                )
                            )
                        },
                        { carouselIndex, indexRecommendation, menuShowcaseItem ->
                            removeCarouselItemFromBasket(carouselIndex, indexRecommendation, menuShowcaseItem)
                        },
                        { visibleCarouselItems ->
                            dispatchUiEvent(
                                ScrollCarouselEvent(
                                    carouselId,
                                    visibleCarouselItems,
                                    itemRecommendationCarousel.menuShowcaseItemList
                                )
                            )
                        },
                        { displayedRecommendations ->
                            dispatchUiEvent(
                                ViewCarouselEvent(
                                    carouselId,
                                    displayedRecommendations
                                )
                            )
                        },
                        { menuShowcaseItem ->
                            dispatchUiEvent(GoToProductInfoCarouselEvent(menuShowcaseItem))
                        }
                    )
                }
                // Only the recommendation UI models are replaced; every other part of the carousel
                // data and of the model is kept.
                updatedItem = updatedItem.copy(
                    displayItemSelectorCarouselData = updatedItem.displayItemSelectorCarouselData.copy(
                        itemRecommendationsUiModel = itemRecommendationsUiModel
                    )
                )
                displayItemSelectorItemData.value = updatedItem
            }
        }
    }

    private fun observeRecommendationsBasketChange() {
        viewModelScope.launch {
            // Identical consecutive changes are dropped, and a change is handled only after 400 ms
            // pass without a newer one. collectLatest cancels a handler if a new change arrives.
            // Taps producing quantities 2, 3 and 4 within 400 ms therefore process only 4.
            carouselBasketItemQuantity.distinctUntilChanged().debounce(400L).collectLatest {
                changeQuantityCarouselItemFromBasket(it)
            }
        }
    }

    // Reads the carousel item from the current model by carousel and recommendation index, then
    // compares the model's basket quantity with the requested one.
    internal fun changeQuantityCarouselItemFromBasket(
        recommendationCarouselItemQuantityChange: RecommendationCarouselItemQuantityChange
    ) {
        val recommendationItem = displayItemSelectorItemData.value!!.displayItemSelectorCarouselData
            .itemRecommendationsUiModel[recommendationCarouselItemQuantityChange.indexCarousel]
            .displayRecommendations[recommendationCarouselItemQuantityChange.indexRecommendation]
        // Gives the signed difference: with 1 in the basket and 4 requested, (1 - 4) * -1 = 3; a
        // request for 0 with 2 in the basket gives -2.
        val quantityChange = (recommendationItem.quantity - recommendationCarouselItemQuantityChange.quantityNew) * -1
        // The showcase item is refreshed with the model's basket quantity and ids, so the mapped
        // basket change targets the entries that actually exist.
        val menuShowcaseItem = recommendationCarouselItemQuantityChange.menuShowcaseItem.copy(
            basketQuantity = recommendationItem.quantity,
            basketProductIds = recommendationItem.basketProductIds
        )
        dispatchUiEvent(ChangeQuantityBasketCarouselEvent(menuShowcaseItem, quantityChange))
    }

    private fun emitQuantityCarouselItemBasketChange(quantityChange: RecommendationCarouselItemQuantityChange) {
        // Launched because emit suspends until the collector receives the value.
        viewModelScope.launch {
            carouselBasketItemQuantity.emit(quantityChange)
        }
    }

    private fun removeCarouselItemFromBasket(
        indexCarousel: Int,
        indexRecommendation: Int,
        menuShowcaseItem: MenuItem2.CatalogItem.MenuShowcaseItem
    ) {
        // The basket ids come from the current carousel model, not from the showcase item the
        // callback received, which may be older.
        val model = displayItemSelectorItemData.value!!
        with(model.displayItemSelectorCarouselData) {
            dispatchUiEvent(
                RemovedFromBasketCarouselEvent(
                    menuShowcaseItem.copy(
                        basketProductIds = itemRecommendationsUiModel[indexCarousel].displayRecommendations[indexRecommendation].basketProductIds
                    )
                )
            )
        }
    }


    private fun dispatchChangeQuantityBasketCarouselEvent(menuShowcaseItem: MenuItem2.CatalogItem.MenuShowcaseItem, quantityChange: Int) {
        // A null mapping sends nothing. Deal status is true when any variation has deal
        // variations. The analytics info is fixed to NONE, 0 and null, and the flag marks the
        // update as coming from a carousel.
        basketChangesMapper.mapProductItem(menuShowcaseItem, quantityChange)?.let {
            val productId = menuShowcaseItem.variationId
            val itemId = menuShowcaseItem.name
            val isDeal = menuShowcaseItem.variations.any { variation -> variation.dealVariations.isNotEmpty() }
            val isComplex = menuShowcaseItem.isComplex
            val analyticsCustomization = CustomizationAnalyticsInfo(
                menuShowcaseItem.variationId,
                MenuAvailability.NONE,
                0,
                null
            )
            val basketActionEvent = UpdateBasketEvent(
                basketChanges = it,
                id = productId,
                name = itemId,
                isDeal = isDeal,
                isComplex = isComplex,
                isRecommendationCarouselUpdate = true,
                itemSelectorHasAddedFreeItemToBasket = null,
                customizationAnalyticsInfo = analyticsCustomization
            )
            basketActionEventData.value = basketActionEvent
        }
    }

    // The quick-add event itself serves as the basket action; the analytics event carries the same
    // conversation id, the carousel index and content info mapped from that carousel's items.
    private fun dispatchAddToBasketCarouselEvent(addToBasketQuickAddCarouselEvent: AddToBasketQuickAddCarouselEvent) {
        basketActionEventData.value = addToBasketQuickAddCarouselEvent
        analyticsEvent.value = SingleEvent(
            AnalyticsEvent.CarouselAnalyticsEvent.RecommendationCarouselBasketAddAnalyticEvent(
                SnowplowCarouselTrackingData(
                    actionType = "interaction",
                    componentId = CarouselComponent.CROSS_SELL_PDP.value,
                    requestId = "",
                    conversationId = addToBasketQuickAddCarouselEvent.conversationId,
                    contentInfo = analyticsItemSelectorRecommendationMapper.map(addToBasketQuickAddCarouselEvent.menuShowcaseItems)
                ),
                addToBasketQuickAddCarouselEvent.carouselIndex
            )
        )
    }

    // The event comes back from the customization step and is republished with hasBeenHandled set
    // to true.
    private fun dispatchAddToBasketHandledEvent(addToBasketEvent: AddToBasketEvent) {
        basketActionEventData.value = addToBasketEvent.copy(hasBeenHandled = true)
    }

    private fun dispatchRemovedFromBasketCarouselEvent(menuShowcaseItem: MenuItem2.CatalogItem.MenuShowcaseItem) {
        // A null mapping means no removal is sent; the mapped changes travel as the undo data.
        basketChangesMapper.mapProductItem(menuShowcaseItem)?.let {
            val productIds = menuShowcaseItem.basketProductIds
            val productId = menuShowcaseItem.variationId
            val itemId = menuShowcaseItem.name
            val isDeal = menuShowcaseItem.variations.any { variation -> variation.dealVariations.isNotEmpty() }
            val isComplex = menuShowcaseItem.isComplex
            val basketActionEvent = RemoveFromBasketItemSelectorCarouselEvent(
                basketProductIds = productIds,
                id = productId,
                name = itemId,
                isDeal = isDeal,
                isComplex = isComplex,
                undoBasketChanges = it
            )
            basketActionEventData.value = basketActionEvent
        }
    }

    // Swipe analytics report the items currently visible, with actionType "interaction"; the full
    // showcase list is passed alongside.
    private fun dispatchScrollCarouselEvent(
        carouselId: String,
        carouselData: List<CarouselContentInfo>,
        menuShowcaseItems: List<MenuItem2.CatalogItem.MenuShowcaseItem>
    ) {
        analyticsEvent.value = SingleEvent(
            AnalyticsEvent.CarouselAnalyticsEvent.RecommendationCarouselSwipeAnalyticEvent(
                SnowplowCarouselTrackingData(
                    actionType = "interaction",
                    componentId = CarouselComponent.CROSS_SELL_PDP.value,
                    requestId = "",
                    conversationId = carouselId,
                    contentInfo = carouselData
                ),
                menuShowcaseItems
            )
        )
    }

    // View analytics use actionType "loaded"; as with the other carousel events, requestId is the
    // empty string.
    private fun dispatchViewCarouselEvent(carouselId: String, carouselData: List<CarouselContentInfo>) {
        analyticsEvent.value = SingleEvent(
            AnalyticsEvent.CarouselAnalyticsEvent.RecommendationCarouselViewAnalyticEvent(
                SnowplowCarouselTrackingData(
                    actionType = "loaded",
                    componentId = CarouselComponent.CROSS_SELL_PDP.value,
                    requestId = "",
                    conversationId = carouselId,
                    contentInfo = carouselData
                )
            )
        )
    }

    // Carousel quantities are refreshed only after the two carousel actions or an
    // UpdateBasketEvent, which also covers updates to the main item; any other action, or null, is
    // ignored.
    fun dispatchBasketChanged(
        displayItemSelectorBasket: DisplayItemSelectorBasket,
        basketActionEvent: BasketActionEvent?
    ) {
        when (basketActionEvent) {
            is AddToBasketQuickAddCarouselEvent,
            is RemoveFromBasketItemSelectorCarouselEvent,
            is UpdateBasketEvent,
            -> updateBasketInfoForItemSelectorCarousels(displayItemSelectorBasket)

            else -> {}
        }
    }

    // Each recommendation is matched to the basket data by productId. A match sets its quantity
    // and ids, and a quantity above 0 shows the quantity control. A missing match resets the
    // recommendation to 0, the plus button and no ids.
    fun updateBasketInfoForItemSelectorCarousels(displayItemSelectorBasket: DisplayItemSelectorBasket) {
        val itemSelectorItem = displayItemSelectorItemData.value ?: return
        val itemRecommendationsUiModel = itemSelectorItem.displayItemSelectorCarouselData.itemRecommendationsUiModel.map { carousel ->
            carousel.copy(
                displayRecommendations = carousel.displayRecommendations.map { recommendationItem ->
                    val info = displayItemSelectorBasket.basketAllProductIdsAndCarouselBasketData[recommendationItem.productId]
                    val quantity = info?.quantity ?: 0
                    val quickAddDisplayState = if (quantity > 0) QuickAddDisplayState.ShowQuantity else QuickAddDisplayState.ShowPlusButton
                    val basketProductIds = info?.basketProductIds ?: emptyList()
                    recommendationItem.copy(
                        quantity = quantity,
                        quickAddDisplayState = quickAddDisplayState,
                        basketProductIds = basketProductIds
                    )
                }
            )
        }
        displayItemSelectorItemData.value = itemSelectorItem.copy(
            displayItemSelectorCarouselData = itemSelectorItem.displayItemSelectorCarouselData.copy(
                itemRecommendationsUiModel = itemRecommendationsUiModel
            )
        )
    }

    // Rows for which getProductInfoScreenEvent returns null cause no navigation.
    private fun dispatchGoToProductInfoEvent(displayItemSelector: MenuListItem) {
        getProductInfoScreenEvent(displayItemSelector)?.let {
            navigationEvent.value = SingleEvent(it)
        }
    }

    private fun dispatchGoToDepositInfoEvent() {
        navigationEvent.value = SingleEvent(NavigationEvent.ProductDetailsNavigationEvent.GoToDepositScreenEvent)
    }

    // The delegate receives the current list, possibly null, and may return no event; in that case
    // nothing is posted.
    private fun dispatchGoToProductDetailsDescriptionEvent() {
        productDetailsNavigationDelegate(displayItemSelectorData.value)?.also {
            navigationEvent.value = it
        }
    }

    private fun dispatchGoToEnergyLabelDetailsPageEvent() {
        productDetailsEnergyLabelNavigationDelegate(displayItemSelectorData.value)?.also {
            navigationEvent.value = it
        }
    }

    // Navigation is posted first and the datasheet opening is tracked afterwards; the item id
    // falls back to an empty string when there is no model.
    private fun dispatchGoToEnergyProductSheetEvent(event: GoToEnergyProductSheetEvent) {
        navigationEvent.value = SingleEvent(
            NavigationEvent.ProductDetailsNavigationEvent.GoToEnergyProductSheetEvent(event.pdfUrl)
        )
        val energyEvent = EnergyLabelEvent.DatasheetOpened(displayItemSelectorItemData.value?.id.orEmpty(), event.pdfUrl)
        logEnergyLabel.track(LogEnergyLabelParameter(energyEvent))
    }

    // The target comes from the showcase item, while the content report URL comes from the main
    // model, or is empty when there is none.
    private fun dispatchGoToProductInfoCarouselEvent(menuShowcaseItem: MenuItem2.CatalogItem.MenuShowcaseItem) {
        navigationEvent.value = SingleEvent(
            GoToProductInfoScreenEvent(
                id = menuShowcaseItem.variationId,
                name = menuShowcaseItem.name,
                itemName = null,
                restaurantId = menuShowcaseItem.restaurantId,
                contentReportUrl = displayItemSelectorItemData.value?.contentReportUrl.orEmpty(),
                quantityRestrictionState = menuShowcaseItem.quantityRestrictionState
            )
        )
    }

    // Only records consent; the user must trigger the basket action again.
    private fun dispatchConsentAccepted() {
        sensitiveInformationConsentDelegate.grantConsent()
    }

    // The error position is taken from the normalized model, while the item info uses the model
    // read before normalization; cancel analytics are sent only from customization review.
    private fun dispatchComplexItemMissingItemReminderEvent(isReviewCustomization: Boolean) {
        val model = displayItemSelectorItemData.value ?: return
        val qualifiedModel = getDataErrors()
        basketActionEventData.value = IncompleteBasketMissingItemReminderEvent(
            topErrorPositionInDataSet = displayItemQualifiedResolver.getSelectionIndex(qualifiedModel),
            itemInfo = itemInfoMapper.toDisplayItem(model)
        )
        if (isReviewCustomization) {
            analyticsEvent.value = SingleEvent(
                AnalyticsEvent.CustomizationAnalyticsEvent.CancelCustomizationAnalyticEvent(
                    analyticsItemSelectorCustomizationMapper.map(model)
                )
            )
        }
    }

    // Requires a model; the handler gets the new quantity together with the last applied one.
    private fun dispatchQuantityChangedEvent(quantity: Int) {
        val itemSelectorItem = displayItemSelectorItemData.value!!
        val updatedModel =
            displayItemSelectorItemStateHandler.withQuantity(quantity, itemSelectorItem, lastAppliedQuantity)
        displayItemSelectorItemData.value = updatedModel
    }

    // The limit checker receives the quantity before the increase, for example 2 when
    // event.quantity is 3, and three callbacks. The first shows a snackbar, logs the limit and
    // tracks it without changing the model. The second applies the increase and logs a restricted
    // add. The third only applies the increase.
    private fun dispatchQuantityIncreasedEvent(event: QuantityIncreasedEvent) {
        val applyQuantityIncrease = {
            displayItemSelectorItemData.value = displayItemSelectorItemStateHandler.withQuantity(
                event.quantity,
                displayItemSelectorItemData.value!!,
                lastAppliedQuantity
            )
        }

        handleQuantityRestriction.applyQuantityLimit(
            event.quantity - 1,
            event.quantityRestrictionState,
            { quantityRestriction ->
                snackBarEvent.value = SingleEvent(QuantityRestrictionViolationEvent)
                logQuantityRestriction.log(
                    CynoDorParameter(
                        event = QuantityRestrictionEvent.QUANTITY_RESTRICTED_ITEM_LIMIT_REACHED,
                        itemId = quantityRestriction.itemId,
                        message = quantityRestriction.message,
                        screen = RestrictionScreen.ITEM_SELECTOR
                    )
                )
                cynoDorTracker.trackQuantityRestrictionCleared(
                    LimitQuantityReachedEvent.ItemSelector(
                        ProductContextData(
                            quantityRestriction.variationId,
                            null,
                            event.quantity - 1,
                            null,
                            resolveProductContextAttribute.toTrackingName(event.quantityRestrictionState)
                        )
                    )
                )
            },
            { quantityRestriction ->
                applyQuantityIncrease()
                logQuantityRestriction.log(
                    CynoDorParameter(
                        event = QuantityRestrictionEvent.QUANTITY_RESTRICTED_ITEM_ADDED,
                        itemId = quantityRestriction.itemId,
                        message = quantityRestriction.message,
                        screen = RestrictionScreen.ITEM_SELECTOR
                    )
                )
            },
            applyQuantityIncrease
        )
    }

    // When notes are disabled, only the limit snackbar appears. Otherwise the notes model is built
    // from the current text and the basket product id, and the notes screen opens.
    private fun dispatchOpenNotesScreenEvent(event: ShowNotesScreenEvent) {
        if (event.isCustomerNotesDisabled) {
            snackBarEvent.value = SingleEvent(MaxItemNotesReachedEvent)
        } else {
            val item = event.customerNotes
            val noteType = event.basketProductId
            val notesUiModel: NotesUiModel = notesUiModelFactory.create(item, noteType, true)
            navigationEvent.value = SingleEvent(GoToSellaFenScreenEvent(notesUiModel))
        }
    }

    private fun dispatchUpdateItemNoteEvent(customerNotes: String) {
        val item = displayItemSelectorItemData.value
        // An empty note is stored like any other; the only difference is the extra removal
        // snackbar.
        displayItemSelectorItemData.value = item?.copy(customerNotes = customerNotes)
        if (customerNotes.isEmpty()) {
            snackBarEvent.value = SingleEvent(NoteRemovedEvent)
        }
    }

    // The unselect use case returns the new model for the given card index. Then the resulting
    // customization status picks the feedback. FULL or PARTIAL shows a completed or review
    // snackbar, depending on qualification, plus select analytics. Any other status sends alert
    // analytics without a snackbar.
    private fun dispatchSelectCustomizationEvent(index: Int) {
        val item = displayItemSelectorItemData.value!!
        displayItemSelectorItemData.value = selectProductCustomizationUseCase.unselect(
            DisplayItemCustomizationUnselector.Params(item, index)
        )

        val selectedItem = displayItemSelectorItemData.value ?: return

        when (selectedItem.productCustomizationStatus) {
            MenuAvailability.FULL, MenuAvailability.PARTIAL -> {
                val errorMessage = getCustomizationSnackBarEvent(selectedItem)
                snackBarEvent.value = SingleEvent(errorMessage)
                val analyticsCustomization: CustomizationAnalyticsInfo = analyticsItemSelectorCustomizationMapper.map(selectedItem)
                analyticsEvent.value = SingleEvent(
                    AnalyticsEvent.CustomizationAnalyticsEvent.SelectCustomizationAnalyticEvent(analyticsCustomization)
                )
            }

            else -> {
                val analyticsCustomization: CustomizationAnalyticsInfo = analyticsItemSelectorCustomizationMapper.map(selectedItem)
                analyticsEvent.value = SingleEvent(
                    AnalyticsEvent.CustomizationAnalyticsEvent.CustomizationAlertSelectAnalyticEvent(analyticsCustomization)
                )
            }
        }
    }

    private fun dispatchCustomizationReviewClosedEvent() {
        // Reports only analytics; the model is left as is.
        val itemSelectorItem = displayItemSelectorItemData.value ?: return
        val analyticsCustomization: CustomizationAnalyticsInfo = analyticsItemSelectorCustomizationMapper.map(itemSelectorItem)
        analyticsEvent.value = SingleEvent(
            AnalyticsEvent.CustomizationAnalyticsEvent.CustomizationAlertClosedAnalyticEvent(analyticsCustomization)
        )
    }

    // A fully qualified item reports the customization as completed; otherwise the user is asked
    // to review it.
    private fun getCustomizationSnackBarEvent(itemSelectorItem: DisplayItemSelectorItem): SnackbarEvent =
        if (displayItemQualifiedResolver.isFullyQualified(itemSelectorItem)) {
            CustomizationCompletedEvent
        } else {
            ReviewCustomizationEvent
        }

    // Toggles the deal group panel and records which header was clicked, so clicking the same
    // header twice shows the panel and then hides it.
    private fun dispatchDealGroupHeaderClicked(selectedDealGroupClickedId: String) {
        val itemSelectorItem = displayItemSelectorItemData.value ?: return
        val storedDealGroupVisibilityValue = itemSelectorItem.isDealGroupVariationDisplayed

        val updatedItemSelectorItem = itemSelectorItem.copy(
            isDealGroupVariationDisplayed = !storedDealGroupVisibilityValue,
            selectedDealGroupClickedId = selectedDealGroupClickedId
        )
        displayItemSelectorItemData.value = updatedItemSelectorItem
    }

    // Hides the deal group panel but keeps the last clicked group id.
    private fun dispatchDealVariationDoneButtonClicked() {
        val itemSelectorItem = displayItemSelectorItemData.value ?: return

        val updatedItemSelectorItem = itemSelectorItem.copy(
            isDealGroupVariationDisplayed = false
        )
        displayItemSelectorItemData.value = updatedItemSelectorItem
    }
}
