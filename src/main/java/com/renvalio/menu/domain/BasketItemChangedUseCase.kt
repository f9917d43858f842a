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
     * This is shared across calls, so at most one debounced update is pending per instance.
     */
    private var updateJob: Job? = null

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
                // Removal cancels any pending quantity update so it cannot be sent after the item
                // is removed.
                updateJob?.cancel()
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
        updateJob?.cancel()
        // Debounce rapid quantity changes so only the last one is sent.
        updateJob = params.coroutineScope.launch {
            // With taps 100 ms apart, each one cancels the one before. Only the last, followed by
            // 300 ms with no change, calls updateItem.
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
