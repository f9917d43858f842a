/*
 * Passes a customizations item's option models and an Int click callback to the option list view,
 * making no call at all when the list is empty.
 */
package app.menu.itemselector2

import androidx.compose.runtime.internal.StabilityInferred
import app.basket.display.MenuListItem
import function.Lambda1

@StabilityInferred(parameters = 1)
class OptionListBinder {

    fun bindOptions(
        data: MenuListItem.Customizations,
        view: OptionListView,
        onClickListener: Lambda1<Int, Unit>,
    ) {
        if (data.uiModel.isNotEmpty()) {
            view.showOptions(data.uiModel, onClickListener)
        }
    }
}
