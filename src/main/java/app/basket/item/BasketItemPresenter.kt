/*
 * Turns a displayed basket item and a set of caller listeners into a BasketItemUiModel whose
 * callbacks route user actions back to those listeners. Rendering state comes from
 * BasketItemUiStateFactory, and the stepper, notes and click callbacks are closures over the same
 * item and ListenerParams. Increases go through QuantityLimitChecker, which picks one of three
 * actions: update silently, update and log that a restricted item was added, or leave the basket
 * alone and notify, log and track that the limit was reached. Decreases skip the check, and
 * showing the notes tip hides it in the shared NotesTooltipStateStore.
 */
package app.basket.item

import app.basket.display.DisplayBasketItem
import app.basket.display.QuantityRestrictionState
import app.basket2.BasketItemUiModel
import app.context.ProductContextData
import app.snowplow2.LimitQuantityReachedEvent
import com.renvalio.menu.model.mapper.QuantityLimitChecker
import currency.ApiCurrency
import notes.NotesTooltipStateStore
import cynodor.QuantityRestrictionEvent
import cynodor.QuantityRestrictionLogger
import cynodor.LogCynoDorParameter as CynoDorParameter
import cynodor.RestrictionScreen
import tracking.QuantityRestrictionMapper
import tracking.CynoDorTracker

class BasketItemPresenter(
    private val handleQuantityRestriction: QuantityLimitChecker,
    private val logQuantityRestriction: QuantityRestrictionLogger,
    private val cynoDorTracker: CynoDorTracker,
    private val resolveProductContextAttribute: QuantityRestrictionMapper,
    private val notesTooltipStateStore: NotesTooltipStateStore,
    private val basketItemUIStateFactory: BasketItemUiStateFactory
) {

    /**
     * The two remove listeners are passed through unchanged. The counter lambdas take the new
     * quantity from the stepper and copy it into the item before reporting it. Each call builds
     * fresh closures, so they capture this data and these listeners.
     */
    fun toBasketItemState(
        data: DisplayBasketItem,
        currency: ApiCurrency?,
        listeners: ListenerParams,
        isSellaFenFeatureEnabled: Boolean,
        isFirstItem: Boolean,
    ) = BasketItemUiModel(
        state = basketItemUIStateFactory.createBasketItemState(
            data,
            isSellaFenFeatureEnabled,
            isFirstItem,
            currency
        ),
        removeByStepperListener = listeners.removeByStepperListener,
        removeBySwipeListener = listeners.removeBySwipeListener,
        notesClickListener = { removeBySwipe(listeners, data) },
        onCounterIncreaseListener = {
            increaseQuantity(
                data,
                listeners,
                it
            )
        },
        onCounterDecreaseListener = {
            decreaseQuantity(
                data,
                listeners,
                it
            )
        },
        itemClickListener = { removeByStepper(listeners, data) },
        onNotesTipShown = { dismissNotesTooltip() }
    )

    /**
     * Passes the unchanged item to the caller's notes listener, and is wired to the model's
     * notesClickListener.
     */
    private fun removeBySwipe(
        listeners: ListenerParams,
        item: DisplayBasketItem
    ) {
        listeners.notesClickListener.invoke(item)
    }

    private fun increaseQuantity(
        item: DisplayBasketItem,
        listeners: ListenerParams,
        newQuantity: Int
    ) {
        updateQuantityWithRestriction(
            newQuantity,
            item,
            listeners.quantityIncreasedListener,
            listeners.quantityRestrictionReachedListener
        )
    }

    /**
     * There is no restriction check on the way down, so the copy with the lower quantity goes
     * straight to the decrease listener.
     */
    private fun decreaseQuantity(
        item: DisplayBasketItem,
        listeners: ListenerParams,
        newQuantity: Int
    ) = updateItemQuantity(newQuantity, item, listeners.quantityDecreasedListener)

    /**
     * Wired to the model's itemClickListener; it hands the item to the caller's click listener.
     */
    private fun removeByStepper(listeners: ListenerParams, item: DisplayBasketItem) {
        listeners.itemClickListener.invoke(item)
    }

    private fun dismissNotesTooltip() {
        notesTooltipStateStore.setVisible(false)
    }

    /**
     * The listener receives a copy of the item carrying the new quantity, not the original
     * instance.
     */
    private fun updateItemQuantity(
        quantity: Int,
        item: DisplayBasketItem,
        quantityChangedListener: (DisplayBasketItem) -> Unit,
    ) {
        val updatedItem = item.copy(quantity = quantity)
        quantityChangedListener.invoke(updatedItem)
    }

    private fun updateQuantityWithRestriction(
        quantity: Int,
        item: DisplayBasketItem,
        quantityChangedListener: (DisplayBasketItem) -> Unit,
        quantityRestrictionReachedListener: () -> Unit,
    ) {
        // The update is deferred so the checker decides whether the basket changes at all. For
        // example, a stepper moving from 3 to 4 delivers 4 here, and the check runs with 3.
        val updateBasket = { updateItemQuantity(quantity, item, quantityChangedListener) }
        // The limit is checked against the quantity before the increase
        val currentQuantity = quantity - 1
        handleQuantityRestriction.applyQuantityLimit(
            itemCounter = currentQuantity,
            data = item.quantityRestrictionState,
            limitReachedAction = { restrictionState ->
                quantityRestrictionReached(
                    quantityRestrictionReachedListener,
                    restrictionState,
                    item,
                    currentQuantity
                )
            },
            limitNotReachedAction = { restrictionState ->
                quantityRestrictionRemovedLimitItem(
                    updateBasket,
                    restrictionState
                )
            },
            notRestrictedAction = updateBasket
        )
    }

    /**
     * On this path the basket is left unchanged. The caller is told first, and then the event is
     * logged and tracked with the pre-increase quantity and the tracking name derived from the
     * item's restriction state.
     */
    private fun quantityRestrictionReached(
        quantityRestrictionReachedListener: () -> Unit,
        restrictionState: QuantityRestrictionState.FixedLimit,
        item: DisplayBasketItem,
        currentQuantity: Int,
    ) {
        quantityRestrictionReachedListener()
        logQuantityRestriction.log(
            CynoDorParameter(
                event = QuantityRestrictionEvent.QUANTITY_RESTRICTED_ITEM_LIMIT_REACHED,
                itemId = restrictionState.itemId,
                message = restrictionState.message,
                screen = RestrictionScreen.BASKET_ITEM,
            )
        )
        cynoDorTracker.trackQuantityRestricted(
            LimitQuantityReachedEvent.BasketPage(
                productContextData = ProductContextData(
                    restrictionState.variationId,
                    null,
                    currentQuantity,
                    null,
                    resolveProductContextAttribute.toTrackingName(item.quantityRestrictionState)
                )
            )
        )
    }

    /**
     * The increase is applied before the log entry, so a restricted item still gets its new
     * quantity and the log records it as added.
     */
    private fun quantityRestrictionRemovedLimitItem(
        updateBasket: () -> Unit,
        restrictionState: QuantityRestrictionState.FixedLimit,
    ) {
        updateBasket()
        logQuantityRestriction.log(
            CynoDorParameter(
                event = QuantityRestrictionEvent.QUANTITY_RESTRICTED_ITEM_ADDED,
                itemId = restrictionState.itemId,
                message = restrictionState.message,
                screen = RestrictionScreen.BASKET_ITEM,
            )
        )
    }

    /**
     * Bundles the callbacks that the owner of the basket list supplies; each toBasketItemState
     * call reads the set passed to it.
     */
    data class ListenerParams(
        val removeByStepperListener: () -> Unit,
        val removeBySwipeListener: () -> Unit,
        val itemClickListener: (DisplayBasketItem) -> Unit,
        val quantityIncreasedListener: (DisplayBasketItem) -> Unit,
        val quantityDecreasedListener: (DisplayBasketItem) -> Unit,
        val quantityRestrictionReachedListener: () -> Unit,
        val notesClickListener: (DisplayBasketItem) -> Unit
    )
}
