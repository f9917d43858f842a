/*
 * Turns a stream of selected display items into a stream of free-item selector titles.
 * getItemSelectorState wraps the source in a MediatorLiveData whose observer stores each item and
 * passes it to updateSelectorState. That method emits a title only for a non-null item whose
 * caller counts as a free item.
 */
package app.menu.mediator

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.basket.display.DisplayItemSelectorItem
import app.basket.display.isFreeItem

internal class DisplayItemSelectorMapper {

    fun getItemSelectorState(displayItemSelectorItemData: LiveData<out DisplayItemSelectorItem?>): MediatorLiveData<FreeItemSelectorTitle?> {
        val selectorState = MediatorLiveData<FreeItemSelectorTitle?>()
        var itemData: DisplayItemSelectorItem? = null

        fun onItemSelected(item: DisplayItemSelectorItem?) {
            itemData = item
            updateSelectorState(itemData, selectorState)
        }

        selectorState.addSource(displayItemSelectorItemData) {
            onItemSelected(it)
        }

        return selectorState
    }

    private fun updateSelectorState(displayItemSelectorItem: DisplayItemSelectorItem?, selectorItemState : MediatorLiveData<FreeItemSelectorTitle?>) {
        // A null or non-free item sets nothing, so observers keep whichever title was emitted last
        // instead of seeing it cleared.
        if (displayItemSelectorItem != null) {
            if (displayItemSelectorItem.itemSelectorCaller.isFreeItem()) {
                selectorItemState.value = FreeItemSelectorTitle(displayItemSelectorItem.name)
            }
        }
    }
}
