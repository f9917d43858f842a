/*
 * Hands a variation carousel and a selection callback to its nested view contract, only when the
 * carousel holds at least one variation. Unlike the other binders here, it passes the whole
 * carousel item rather than only its list. The nested interface keeps this view contract scoped to
 * the binder that calls it.
 */
package app.menu.itemselector2

import androidx.compose.runtime.internal.StabilityInferred
import app.basket.display.MenuListItem
import function.Lambda1

@StabilityInferred(parameters = 1)
class VariationListBinder {

    fun bindVariations(
        data: MenuListItem.CarouselVariation,
        view: VariationListView,
        onVariationSelected: Lambda1<MenuListItem.Variation, Unit>,
    ) {
        if (data.variations.isNotEmpty()) {
            view.showVariations(data, onVariationSelected)
        }
    }

    interface VariationListView {
        fun showVariations(
            uiModel: MenuListItem.CarouselVariation,
            onVariationSelected: Lambda1<MenuListItem.Variation, Unit>,
        )
    }
}
