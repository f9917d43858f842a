/*
 * Saves a new customer note on one basket item and, once the basket update succeeds, reports the
 * note change to the tracker. The item is found among the displayed basket items by its first
 * product id, copied with the new note and mapped to a change payload. That payload goes to
 * UpdateBasketUseCase together with the LiveData holders for basket and sync state. A null item
 * list or an unmatched id returns BasketState.UnsupportedState without any update, and a failed
 * update skips tracking.
 */
package com.renvalio.menu.domain

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.basket.display.DisplayBasketItem
import app.basket.events.SyncState
import app.basket.notes.BasketNoteEventTracker
import app.basket4.Basket
import app.domain.DomainMenu
import app.menu.MenuOverride
import app.tracking.menu.ItemAction
import arrow.core.Either
import com.renvalio.basketapi.repository.BasketState
import com.renvalio.basketapi.repository.alsoOnSuccess
import menu.domain.mapper.MenuItemMapper

class UpdateBasketNotesUseCase(
    private val basketChangesMapper: MenuItemMapper,
    private val updateBasketUseCase: UpdateBasketUseCase,
    private val basketItemNoteTrackerDelegate: BasketNoteEventTracker
) {
    suspend operator fun invoke(params: Params): Either<BasketState, Basket> {
        // A null list stops here before any mapping or update.
        val basketItems = params.basketItems ?: return Either.Left(BasketState.UnsupportedState)

        // Matching uses only the first product id of each item, and first() throws if an item has
        // no ids.
        val basketItem = basketItems
            .find { it.basketProductIds.first() == params.basketProductId }
            ?: return Either.Left(BasketState.UnsupportedState)
        // copy leaves the displayed item as it was, so only the payload carries the new note.
        val updatedItem = basketItem.copy(customerNotes = params.newCustomerNotes)

        val basketPayload = basketChangesMapper.mapDisplayItem(updatedItem)

        // resumeBasket is fixed to false for note edits. The tracking step reads basketData.value
        // with !!, so it must be non-null after a successful update.
        return updateBasketUseCase.updateBasket(
            basketChanges = basketPayload,
            basketData = params.basketData,
            syncData = params.syncData,
            resumeBasket = false,
            isCertifiedPharmacy = params.isCertifiedPharmacy
        ).alsoOnSuccess {
            // The tracker gets the item as it was before the note change
            basketItemNoteTrackerDelegate.trackNoteChange(
                BasketNoteEventTracker.Params(
                    item = basketItem,
                    newCustomerNotes = params.newCustomerNotes,
                    basket = params.basketData.value!!,
                    domainMenu = params.domainMenu,
                    menuOverride = params.menuOverride,
                    originTracking = ItemAction.NoOp
                )
            )
        }
    }

    /**
     * basketData and syncData are passed on to UpdateBasketUseCase, and basketData is also read
     * for tracking.
     */
    data class Params(
        val basketProductId: String,
        val newCustomerNotes: String,
        val basketItems: List<DisplayBasketItem>?,
        val basketData: MediatorLiveData<Basket>,
        val syncData: MutableLiveData<SyncState>,
        val isCertifiedPharmacy: Boolean,
        val domainMenu: DomainMenu,
        val menuOverride: MenuOverride?
    )
}
