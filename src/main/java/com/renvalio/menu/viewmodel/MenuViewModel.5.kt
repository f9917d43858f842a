package com.renvalio.menu.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.basket.display.DisplayType
import app.basket.events.AddProductItemToBasketEvent
import app.basket.events.AgeVerificationState
import app.basket.events.EditBrandedCrossSellItemInBasketEvent
import app.basket.events.EditCrossSellItemInBasketEvent
import app.basket.events.EditDestinationItemInLandingPageEvent
import app.basket.events.EventBase
import app.basket.events.NoOpEvent
import app.basket.events.ServiceTypeTempOfflineEvent
import app.basket.events.UnknownEvent
import app.basket4.Basket
import app.domain.DomainMenu
import app.features.MenuViewModelFeatures
import app.linkify.UiText
import app.livedata.SingleEvent
import app.menu.MenuOverride
import app.menu.VariationType
import app.order.GroupingMode
import app.tracking.menu.ItemAction
import basket.core.SensitiveInformationConsentDelegate
import com.renvalio.analytics.carousel.EventTracker
import com.renvalio.menu.model.mapper.HandleCrossSellQuickAdd
import kotlinx.coroutines.launch

/**
 * Turns basket and menu UI events into LiveData updates, navigation, tracking and consent calls.
 */
class MenuViewModel : ViewModel() {

    val valviVanPromptEvent = MutableLiveData<SingleEvent<AgeVerificationState>>()

    private val basketData = MediatorLiveData<Basket>()

    private val eventTracker: EventTracker

    private val domainMenuData: LiveData<DomainMenu>

    private val menuOverrideData = MutableLiveData<MenuOverride>()

    private val _persistedSnackBarEvent = MutableLiveData<EventBase>()

    private val sensitiveInformationConsentDelegate: SensitiveInformationConsentDelegate

    private val menuViewModelFeatures: MenuViewModelFeatures

    private val handleCrossSellQuickAdd: HandleCrossSellQuickAdd

    private var shouldShowCrossSell: Boolean = false

    private fun dispatchConfirmParticipantOrderEvent() {
        viewModelScope.launch {
            // The prompt is shown only when cross-sell is available and the feature is enabled.
            // Otherwise observers get a NoOpEvent.
            if (isCrossSellAvailable() && menuViewModelFeatures.isValviVanPromptEnabled()) {
                valviVanPromptEvent.value = SingleEvent(AgeVerificationState.Idle())
            } else {
                groupOrderUiEvent.value = SingleEvent(NoOpEvent())
            }
        }
    }

    private fun dispatchConsentAccepted() {
        sensitiveInformationConsentDelegate.grantConsent()
    }

    private fun dispatchCrossSellSheetContinueEvent() {
        // The continue action does nothing until both the menu and the display basket have loaded.
        val domainMenu = domainMenuData.value ?: return
        val displayMenu = displayBasketData.value ?: return
        // A null basket is not treated as a group basket, so it goes to checkout.
        val basket = basketData.value
        val menuOverride = menuOverrideData.value

        // Group baskets continue in the group ordering flow, all others go to checkout
        if (basket != null && basket.basketMode == GroupingMode.GROUP) {
            dispatchValviVanCrossSellSheetContinueEvent(basket)
        } else {
            dispatchCheckoutEvent(
                                  UnknownEvent,
                                  domainMenu = domainMenu,
                                  displayBasket = displayMenu,
                                  menuOverride = menuOverride
                                  )
        }
    }

    private fun dispatchCrossSellSheetDismissEvent() {
        val basket = basketData.value
        // This is set on every dismissal. Only group baskets also get a Dismissed prompt.
        shouldShowCrossSell = true

        if (basket?.basketMode == GroupingMode.GROUP) {
            valviVanPromptEvent.value = SingleEvent(AgeVerificationState.Dismissed())
        }
    }

    private fun dispatchDismissServiceTypeTempOfflineEvent() {
        // This replaces the persisted snackbar value with one that has the adhoc-menu warning
        // turned off.
        _persistedSnackBarEvent.value =
            ServiceTypeTempOfflineEvent(showWarningForAdhocMenu = false, message = UiText.of(""))
    }

    private fun dispatchEditBrandedCrossSellItemInBasketEvent(
        event: EditBrandedCrossSellItemInBasketEvent
    ) {

        viewModelScope.launch {
            // Before any display items have loaded, quick add receives an empty list.
            val displayItems = displayItemData.value?.items ?: emptyList()

            // On success the product is added at the tapped position. On error the item editor
            // opens instead, with editing neither allowed nor forced.
            handleCrossSellQuickAdd.handleQuickAdd(event = event, items = displayItems, onSuccess = {
                dispatchAddProductItemToBasketEvent(
                    AddProductItemToBasketEvent(
                        null, it,
                        event.position, DisplayType.DEFAULT
                    )
                )
            }, onError = {
                dispatchEditItemEvent(
                    event,
                    allowEdit = false,
                    forceEdit = false,
                    variationId = if (event.variationType == VariationType.VARIATION) event.productId else null,
                    ItemAction.BrandedCrossSell(
                        isComplexItem = event.isComplexItem,
                        conversationId = event.conversationId
                    )
                )
            })

            // The tracked id follows the same rule as variationId: a variation reports its own
            // productId, any other item reports its parentId.
            val selectedItemProductId =
                if (event.variationType == VariationType.VARIATION) event.productId
                else event.parentId

            // Tracking runs after handleQuickAdd whether the quick add succeeded or fell back to
            // the editor.
            eventTracker.trackClickedItem(
                "menuitems",
                "xSellPromoted",
                "",
                (event.position + 1).toString(),
                selectedItemProductId,
                event.conversationId
            )
        }
    }

    private fun dispatchEditCrossSellItemInBasketEvent(event: EditCrossSellItemInBasketEvent) {
        dispatchEditItemEvent(
            event,
            allowEdit = false,
            forceEdit = false,
            variationId = if (event.variationType == VariationType.VARIATION) event.productId else null,
            ItemAction.CrossSell(
                isComplexItem = event.isComplexItem,
                conversationId = event.conversationId
            )
        )
    }

    private fun dispatchEditDestinationItemInLandingPageEvent(
        event: EditDestinationItemInLandingPageEvent
    ) {
        // The landing page passes its own variationId through unchanged, instead of deriving it
        // from the variation type.
        dispatchEditItemEvent(
            event,
            allowEdit = false,
            forceEdit = false,
            variationId = event.variationId,
            ItemAction.ItemSelector(isLandingPage = true)
        )
    }

}
