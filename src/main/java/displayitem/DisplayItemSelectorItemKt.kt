package displayitem

import app.basket.display.DisplayItemSelectorItem
import app.basket.display.FreeItemSelection

// Their caller is the item selector's view model.

/** Whether any of the item's variations is a deal (has deal groups). */
fun DisplayItemSelectorItem.hasDealVariations(): Boolean = variations.any { it.dealGroups.isNotEmpty() }

/** The selected free item given to [doOnSuccess]; [doOnLoading] while none is selected yet. */
inline fun <T> FreeItemSelection.resolve(
    doOnLoading: () -> T,
    doOnSuccess: (FreeItemSelection.SelectedFreeItem) -> T,
): T = when (this) {
    is FreeItemSelection.SelectedFreeItem -> doOnSuccess(this)
    else -> doOnLoading()
}
