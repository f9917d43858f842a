/*
 * Forwards a recommendations carousel's UI models to an attribute list view, making no view call
 * at all when the list is empty.
 */
package app.menu.itemselector2

import androidx.compose.runtime.internal.StabilityInferred
import app.basket.display.MenuListItem

@StabilityInferred(parameters = 1)
class AttributeListBinder {

    fun bindAttributes(data: MenuListItem.ItemRecommendationsCarousel, view: AttributeListView) {
        if (data.uiModel.isNotEmpty()) {
            view.showAttributes(data.uiModel)
        }
    }
}
