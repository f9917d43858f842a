/*
 * Reacts to a free-item menu event, either an accepted selection or a decline. It posts a Loading
 * UI state, saves the event's state under the current basket id, and then tracks and logs the
 * outcome. The log entry carries the menu version, offer id, basket and resolved offer type. Menu
 * and basket come from the current value of displayBasketMediator. If that value is null, only the
 * Loading post happens.
 */
package app.freeitem

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.basket4.Basket
import app.domain.DomainItems
import app.domain.DomainMenu
import app.livedata.SingleEvent
import app.menu.OfferNotifications
import app.menu.freeitem.FreeItemStateWriter
import app.tracking.menu.FreeItemTracker

internal class FreeItemMenuHandler(
    private val saveFreeItemStateAndBasketId: FreeItemStateWriter,
    private val freeItemTracker: FreeItemTracker,
    private val logFreeItem: FreeItemLogger,
    private val resolveFreeItemOfferType: NotificationTextResolver
) {
    fun handleMenuEvent(
        viewModelData: DataFromMenuViewModel
    ) {
        // Only these two event subtypes trigger any work here.
        when (val event = viewModelData.menuFreeItemUiEvent) {
            is FreeItemState.ItemSelectorAdded -> {
                handleSuccess(viewModelData)
            }
            is FreeItemState.Declined -> {
                handleRejectOffer(viewModelData, event)
            }
        }
    }

    private fun handleSuccess(viewModelData: DataFromMenuViewModel) {
        val event = viewModelData.menuFreeItemUiEvent
        // Loading is posted before the basket value is checked, so it is sent even when nothing
        // else runs.
        viewModelData.menuFreeItemUiStateData.postValue(SingleEvent(FreeItemUiState.Loading))
        // The state is saved only when the Triple and its basket id are both non-null. A null
        // basket id skips the save, but the tracking below still runs.
        viewModelData
            .displayBasketMediator
            .value
            ?.second
            ?.basketId?.let {
                saveFreeItemStateAndBasketId.saveState(it, event.state)
            }
        viewModelData.displayBasketMediator.value?.let {
            val offerAddedList = event.selectedFreeItems
            val menuVersion = it.first.menuVersion
            val menuOfferId = event.offerId
            val pageSource = "success"
            val basket = it.second
            freeItemTracker.trackFreeItemAdded(
                freeItems = offerAddedList,
                menuVersion = menuVersion,
                offerId = menuOfferId,
                basket = basket,
                response = pageSource
            )
            logFreeItem.logFreeItem(
                FreeItemLogger.Parameter(
                    freeItems = event.selectedFreeItems,
                    offerId = event.offerId,
                    response = pageSource,
                    basketId = it.second.basketId,
                    offerType = resolveFreeItemOfferType.resolveNotificationText(
                        offerNotifications = viewModelData.offerNotifications,
                        offerId = event.offerId
                    )
                )
            )
        }
    }

    private fun handleRejectOffer(
        viewModelData: DataFromMenuViewModel,
        menuFreeItemUiEvent: FreeItemState.Declined
    ) {
        val event = viewModelData.menuFreeItemUiEvent
        viewModelData.menuFreeItemUiStateData.postValue(SingleEvent(FreeItemUiState.Loading))
        viewModelData.displayBasketMediator.value?.let {
            it
                .second
                .basketId?.let {
                    saveFreeItemStateAndBasketId.saveState(it, event.state)
                }
            val offerAddedList = event.selectedFreeItems
            val menuVersion = it.first.menuVersion
            val menuOfferId = event.offerId
            val pageSource = "click_reject_offer"
            val basket = it.second
            // A rejection also goes through trackFreeItemAdded and differs from an acceptance only
            // by the "click_reject_offer" response.
            freeItemTracker.trackFreeItemAdded(
                freeItems = offerAddedList,
                menuVersion = menuVersion,
                offerId = menuOfferId,
                basket = basket,
                response = pageSource
            )
            // This is the same log entry as on success, plus the decline source, which is read
            // from the typed Declined parameter.
            logFreeItem.logFreeItem(
                FreeItemLogger.Parameter(
                    freeItems = event.selectedFreeItems,
                    offerId = event.offerId,
                    response = pageSource,
                    basketId = it.second.basketId,
                    offerType = resolveFreeItemOfferType.resolveNotificationText(
                        offerNotifications = viewModelData.offerNotifications,
                        offerId = event.offerId
                    ),
                    source = menuFreeItemUiEvent.source
                )
            )
        }
    }

    /**
     * Holds the menu view-model inputs. The basket LiveData is read once through .value, and the
     * UI state is sent with postValue, which may be called off the main thread.
     */
    data class DataFromMenuViewModel(
        val displayBasketMediator:
            LiveData<Triple<DomainMenu, Basket, DomainItems>?>,
        val menuFreeItemUiStateData: MediatorLiveData<SingleEvent<FreeItemUiState>>,
        val menuFreeItemUiEvent: FreeItemState,
        val offerNotifications: OfferNotifications?
    )
}
