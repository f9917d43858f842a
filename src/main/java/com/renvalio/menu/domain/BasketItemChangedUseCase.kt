package com.renvalio.menu.domain

import androidx.lifecycle.MediatorLiveData
import app.basket.display.DisplayBasket
import app.basket.display.DisplayBasketItem
import app.basket.events.BaseEvent
import app.basket.events.BasketItemQuantityDecreasedEvent
import app.basket.events.BasketItemQuantityIncreasedEvent
import app.basket.events.BasketItemRemoveEvent
import app.basket.events.CustomizationAnalyticsInfo
import app.domain.BasketItem
import lists.mutate
import app.tracking.menu.ItemAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import menu.domain.mapper.MenuItemMapper

internal class BasketItemChangedUseCase(
    private val basketChangesMapper: MenuItemMapper
) {

    /**
     * At most one debounced update is pending per item, keyed on its first basket product id.
     */
    private val pendingUpdates = mutableMapOf<String?, Job>()

    data class Params(
        val event: BaseEvent,
        val coroutineScope: CoroutineScope,
        val displayBasketData: MediatorLiveData<DisplayBasket>,
        val removeItem: (BasketItemRemoveEvent) -> Unit,
        val updateItem: (BasketItem, String?, String?, Boolean, Boolean, ItemAction, Boolean, CustomizationAnalyticsInfo?) -> Unit
    )

    fun handleEvent(params: Params) {
        when (val event = params.event) {
            is BasketItemRemoveEvent -> {
                // Removal cancels the removed item's pending quantity update so it cannot be sent
                // after the item is removed.
                val removed = params.displayBasketData.value?.basketItems?.getOrNull(event.positionInDataSet)
                pendingUpdates.remove(removed?.basketProductIds?.firstOrNull())?.cancel()
                params.removeItem(event)
            }
            is BasketItemQuantityIncreasedEvent -> {
                updateBasket(params, event.item, ItemAction.Empty)
            }
            is BasketItemQuantityDecreasedEvent -> {
                updateBasket(params, event.item, ItemAction.Reset)
            }
        }

    }

    private fun updateBasket(params: Params, item: DisplayBasketItem, action: ItemAction) {
        // The display basket changes on every event, including those whose send is later
        // cancelled.
        applyItemChange(item, params.displayBasketData)
        val key = item.basketProductIds.firstOrNull()
        pendingUpdates[key]?.cancel()
        // Debounce rapid quantity changes per item so only the last one for each item is sent.
        pendingUpdates[key] = params.coroutineScope.launch {
            // With taps 100 ms apart on the same item, each one cancels the one before. Only the
            // last, followed by 300 ms with no change, calls updateItem.
            delay(DEBOUNCE_INTERVAL_MS)
            params.updateItem(
                basketChangesMapper.mapDisplayItem(item),
                item.productId,
                item.name,
                item.isComplex,
                item.isDeal,
                action,
                true,
                null
            )
        }
    }

    private fun applyItemChange(
        item: DisplayBasketItem,
        displayBasketData: MediatorLiveData<DisplayBasket>
    ) {
        displayBasketData.value?.let {
            displayBasketData.setValue(
                it.copy(
                    basketItems = it.basketItems.mutate {
                        // Items match on their first basket product id. first() throws if either
                        // list is empty.
                        val subject = firstOrNull { basketItem ->
                            basketItem.basketProductIds.first() == item.basketProductIds.first()
                        }
                        // If nothing matches, the list is left as is. A match is replaced at the
                        // same index.
                        subject?.let { matched ->
                            val index = indexOf(matched)
                            remove(matched)
                            add(index, item)
                        }
                    }
                )
            )
        }
    }

    private companion object {
        const val DEBOUNCE_INTERVAL_MS = 300L
    }
}
