/*
 * Passes a product-details item straight to a view of the same type parameter, with no checks or
 * transformation.
 */
package app.menu.itemselector2

import androidx.compose.runtime.internal.StabilityInferred
import app.basket.display.MenuListItem

@StabilityInferred(parameters = 2)
class GenericItemBinder<T : MenuListItem.ProductDetailsItem> {

    fun bindItem(data: T, view: DataBindingView<T>) {
        view.bindData(data)
    }
}
