/*
 * Fills a ProductDetailView for a MenuListItem.DealVariation, with no image or selection-counter
 * handling. bind wires the click and icon-action callbacks and shows the name as a title, or
 * through showDetailName once quantity is positive. It then sets the description, price and
 * quantity, the offline and error states, initial product info and the more-info row. The class
 * keeps no state, so the view calls depend only on the data passed in.
 */
package app.menu.itemselector2

import app.basket.display.MenuListItem
import currency.CurrencyFormatter
import kotlin.math.abs

class SimpleProductBinder(
    private val moneyFormatter: CurrencyFormatter,
    private val initialProductInfoBinder: InitialProductInfoPresenter,
    private val moreInfoBinder: MoreInfoBinder,
    private val getIconsToActions: IconsToActionsMapper
) {
    fun bind(
            data: MenuListItem.DealVariation,
            view: ProductDetailView,
            clickListener: (MenuListItem) -> Unit,
            moreInfoClickListener: (MenuListItem) -> Unit
    ) {
        // Only a click listener is wired here; unlike the dish and modifier binders, no delete
        // listener is set.
        view.setDetailClickListener(data, clickListener)
        view.setIconsToActions(
                data.name,
                getIconsToActions.mapIconsToActions(
                        data = data,
                        minPurchaseAge = data.minPurchaseAge,
                        moreInfoClickListener = { invokeClickListener(moreInfoClickListener, data) }
                )
        )
        if (data.quantity > 0) {
            view.showDetailName(data.name)
        } else {
            view.showDetailTitle(data.name)
        }
        if (data.description.isBlank()) {
            view.onHideDetail()
        } else {
            view.setDetailDescription(data.description)
        }
        if (data.price == 0.0) {
            view.onAddDetail()
        } else {
            showPrice(data.price, view)
            showQuantity(data.quantity, view)
        }

        // Offline is checked after price, so an offline item still gets its price and quantity
        // calls before onDeleteDetail.
        if (data.isOffline) {
            view.onDeleteDetail()
        }


        if (data.showErrorPrompt) {
            view.onEditDetail()
        } else {
            view.onBackDetail()
        }

        initialProductInfoBinder.bindInitialProductInfo(data.caloriesAndServings, data.initialProductInformation, view)

        moreInfoBinder.bindMoreInfo(view, true, data, moreInfoClickListener)
    }

    private fun showQuantity(quantity: Int, view: ProductDetailView) {
        if (quantity > 0) {
            view.onQuitDetail()
        } else {
            view.onNoneDetail()
        }
    }

    /**
     * A price of 0.0 is handled by onAddDetail before this method is reached. Negative prices
     * appear as their absolute value.
     */
    private fun showPrice(price: Double, view: ProductDetailView) {
        if (price > 0.0) {
            view.setDetailOriginalPrice(moneyFormatter.format(price))
        } else {
            view.setDetailPrice(moneyFormatter.format(abs(price)))
        }
    }

    private fun invokeClickListener(listener: (MenuListItem) -> Unit, item: MenuListItem.DealVariation) {
        listener.invoke(item)
    }
}
