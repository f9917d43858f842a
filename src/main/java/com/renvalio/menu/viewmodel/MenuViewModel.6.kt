package com.renvalio.menu.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.basket4.Basket
import com.renvalio.menu.domain.ItemSelectorEventHandler
import app.basket.display.DisplayItemSelectorItem
import app.basket.display.SearchState
import app.basket.display.SyncFailure
import app.domain.DomainItems
import app.domain.DomainMenu
import app.domain.ItemAndCategoryGarviMex
import app.basket.events.BasketEvent
import app.basket.events.EditItemInBasketEvent
import app.basket.events.EditItemInCategoryEvent
import app.basket.events.EditItemInLandingPageEvent
import app.basket.events.EditItemInMenuShowcaseEvent
import app.basket.events.EditItemInSearchEvent
import app.basket.events.ErrorMessageShownEvent
import app.basket.events.OpenItemSelectorForFreeItemEvent
import app.basket.events.SyncState
import app.features.MenuViewModelFeatures
import kotlinx.coroutines.launch
import app.livedata.SingleEvent
import app.menu.mediator.BasketErrorView
import app.menu.MenuOverride
import app.basket7.ProductDetailsFeatureGate
import app.tracking.menu.ItemAction
import tracking.searchOrigin

/**
 * Turns basket edit events from the basket, categories, landing page, showcase and search into
 * item-selector requests. Each request carries the matching tracking action and offer flags.
 */
class MenuViewModel(
    private val showItemSelectorUseCase: ItemSelectorEventHandler,
    private val errorHandlerMediator: BasketErrorView,
    private val menuViewModelFeatures: MenuViewModelFeatures,
    private val hasProductDetailsEnabled: ProductDetailsFeatureGate
) : ViewModel(){
    private val basketData = MediatorLiveData<Basket>()

    private val _basketSync = MutableLiveData<SyncState>()

    private val itemAndCategoryGarviMexData = MediatorLiveData<ItemAndCategoryGarviMex>()

    private val domainMenuData: LiveData<DomainMenu> = MutableLiveData()

    private val menuOverrideData = MutableLiveData<MenuOverride>()

    private val domainItemsData: LiveData<DomainItems> = MutableLiveData()

    private val displaySearchItemsData: LiveData<SearchState> = MutableLiveData()

    private val _displayItemSelectorItemData = MutableLiveData<SingleEvent<DisplayItemSelectorItem>>()

    private fun dispatchEditItemEvent(
        event: BasketEvent,
        hasBogofOffer: Boolean,
        hasBogohpOffer: Boolean,
        variationId: String? = null,
        action: ItemAction,
    ) {
        // Runs in `viewModelScope`, so it is cancelled when the ViewModel is cleared. All LiveData
        // values below are read when the coroutine runs, not when the event was dispatched.
        viewModelScope.launch {
            val itemSelectorDisplay = ItemSelectorEventHandler.ItemSelectorDisplay(
                basketSync = _basketSync,
                displayItemSelectorItem = _displayItemSelectorItemData,
                loyaltyCard = loyaltyData.value
            )

            // Every `!!` here throws if the menu or its items have not loaded yet, so edit events
            // must only arrive after both `domainMenuData` and `domainItemsData` hold values.
            // Item-level notes support comes from the basket when there is one, otherwise from the
            // menu.
            val itemSelectorDomain = ItemSelectorEventHandler.ItemSelectorDomain(
                menuItems = domainItemsData.value!!.items,
                basket = basketData.value,
                overrides = menuOverrideData.value,
                variationId = variationId,
                categories = domainMenuData.value!!.categories,
                itemAndCategoryGarviMex = itemAndCategoryGarviMexData.value,
                restaurantName = domainMenuData.value!!.restaurantName,
                restaurantAllergenUrl = domainMenuData.value!!.allergenUrl,
                restaurantPhoneNumber = domainMenuData.value!!.restaurantPhoneNumber,
                restaurantSeoName = domainMenuData.value!!.restaurantSeoName,
                isCertifiedPharmacy = domainMenuData.value!!.isCertifiedPharmacy,
                cynoDor = domainItemsData.value!!.cynoDor,
                supportsItemLevelNotes = basketData.value?.supportsItemLevelNotes
                    ?: domainMenuData.value!!.supportsItemLevelNotes,
                storeFrontType = domainMenuData.value!!.storeFrontType,
                serviceType = domainMenuData.value!!.serviceType.rawValue,
                itemSelectorOmnibusPricing = getItemSelectorOmnibusPricing()
            )

            // With no display menu yet, the selector gets an empty category list rather than
            // failing.
            val categories = displayMenuValue?.categories ?: emptyList()
            val hasProductDetails = hasProductDetailsEnabled.isProductDetailsEnabled(domainMenuData.value!!.storeFrontType)

            // Notes are always off for a free-item event, whatever the feature flag says. The
            // other flags are passed through unchanged.
            showItemSelectorUseCase.handle(
                ItemSelectorEventHandler.ItemSelectorParams(
                    event = event,
                    itemSelectorDisplay = itemSelectorDisplay,
                    itemSelectorDomain = itemSelectorDomain,
                    hasBogofOffer = hasBogofOffer,
                    hasBogohpOffer = hasBogohpOffer,
                    categories = categories,
                    itemAction = action,
                    isProductDetailsEnabled = hasProductDetails,
                    isSellaFenEnabled = if (event is OpenItemSelectorForFreeItemEvent) false else menuViewModelFeatures.isSellaFenEnabled(),
                    isInvisibleToolbarWorkaroundEnabled = menuViewModelFeatures.isInvisibleToolbarWorkaroundEnabled(),
                    isProductEnergyLabelEnabled = menuViewModelFeatures.isProductEnergyLabelEnabled(),
                    hasGroceryRecommendationCarousel = menuViewModelFeatures.hasGroceryRecommendationCarousel(),
                )
            )
        }
    }

    /**
     * If no display category matches the event's category id, both offer flags fall back to false.
     */
    private fun dispatchEditItemInBasketEvent(event: EditItemInBasketEvent) {
        val menuCategory = getDisplayCategory(event.categoryId)
        val hasBogofOffer = menuCategory?.isBogof ?: false
        val hasBogohpOffer = menuCategory?.isBogohp ?: false

        dispatchEditItemEvent(
            event = event,
            hasBogofOffer = hasBogofOffer,
            hasBogohpOffer = hasBogohpOffer,
            action = ItemAction.ItemSelector2(
                isComplexItem = event.isComplex
            ),
        )
    }

    private fun dispatchEditItemInCategoryEvent(event: EditItemInCategoryEvent) {
        // The offer-pill action is used only when offer details exist and mark an offer view.
        // Every other category tap is tracked as an item-selector action with its display index.
        val action = if (event.offerViewDetails != null && event.offerViewDetails.isOfferView) {
            ItemAction.OfferPill(
                offerId = event.offerViewDetails.offerId,
                interactionAction = ItemAction.OfferPill.InteractionAction.VIEW,
                index = event.index
            )
        } else {
            ItemAction.ItemSelector2(
                isComplexItem = event.item.isComplex,
                menuOriginTracking = event.menuOriginTracking,
                displayIndex = event.index
            )
        }
        dispatchEditItemEvent(
            event = event,
            action = action,
            hasBogofOffer = event.hasBogofOffer,
            hasBogohpOffer = event.hasBogohpOffer,
        )
    }

    private fun dispatchEditItemInLandingPageEvent(event: EditItemInLandingPageEvent) {
        // A missing category id is replaced so the lookup still runs. When no category matches,
        // both offer flags default to false.
        val categoryId = event.item.categoryId ?: ""
        val menuCategory = getDisplayCategory(categoryId)
        val hasBogofOffer = menuCategory?.isBogof ?: false
        val hasBogohpOffer = menuCategory?.isBogohp ?: false

        dispatchEditItemEvent(
            event = event,
            hasBogofOffer = hasBogofOffer,
            hasBogohpOffer = hasBogohpOffer,
            action = ItemAction.ItemSelector2(
                isComplexItem = event.item.isComplex
            ),
        )
    }

    /**
     * Showcase items never carry BOGOF or BOGOHP flags here. This is the only path that forwards a
     * `variationId`; the others leave it null.
     */
    private fun dispatchEditItemInMenuShowcaseEvent(event: EditItemInMenuShowcaseEvent) {
        dispatchEditItemEvent(
            event = event,
            hasBogofOffer = false,
            hasBogohpOffer = false,
            variationId = event.variationId,
            action = ItemAction.DishShowcase(
                carouselId = event.carouselId,
                interactionType = event.type,
                isComplexItem = event.isComplexItem,
                index = event.index
            ),
        )
    }

    /**
     * Search results are dispatched without offer flags. The tracking action is built from the
     * current search state and query.
     */
    private fun dispatchEditItemInSearchEvent(event: EditItemInSearchEvent) {
        dispatchEditItemEvent(
            event = event,
            hasBogofOffer = false,
            hasBogohpOffer = false,
            action = searchOrigin(displaySearchItemsData.value, searchQueryData.value, event.item.isComplex)
        )
    }

    /**
     * A `SyncFailure` stays registered with the error mediator after being shown. Every other
     * error is removed once displayed.
     */
    private fun dispatchErrorMessageShownEvent(event: ErrorMessageShownEvent) {
        if (event.error is SyncFailure) return
        errorHandlerMediator.removeError(event.error)
    }
}
