/*
 * Fills a SelectorProductView from a MenuListItem.Modifier by making a fixed sequence of view
 * calls chosen from the item's fields. bind is the single entry point. It wires the click and
 * delete callbacks, then branches on maxChoices to pick one of two selection-state paths. After
 * that it sets the price, icon actions, error state, initial product info and the more-info row.
 * The private helpers only call view methods and format prices, and the class holds no mutable
 * state, so the calls made depend only on the data and the injected collaborators.
 */
package app.menu.itemselector2

import android.app.Activity
import app.basket.display.MenuListItem
import app.resources4.StringResources2
import currency.CurrencyFormatter

class ComplexGroupBinder(
        private val moneyFormatter: CurrencyFormatter,
        private val initialProductInfoBinder: InitialProductInfoPresenter,
        private val context: Activity,
        private val moreInfoBinder: MoreInfoBinder,
    private val getIconsToActions: IconsToActionsMapper
) {
    fun bind(data: MenuListItem.Modifier,
             view: SelectorProductView,
             deleteClickListener: (MenuListItem) -> Unit,
             clickListener: (MenuListItem) -> Unit,
             moreInfoClickListener: (MenuListItem) -> Unit) {
        // The header text comes from headerText, so it is only non-empty on the maxChoices 1 path,
        // where it follows quantity.
        view.setSingleSelection(data, headerText(data), clickListener)
        view.setSelectionDeleteListener(data, deleteClickListener)
        // A maxChoices of exactly 1 takes bindMultiSelect; every other value, including 0, goes to
        // bindDishImage and its quantity counter.
        if (data.maxChoices == 1) {
            bindMultiSelect(data, view)
        } else {
            bindDishImage(data, view)
        }

        bindPrice(data, view)
        // The lambda turns the (MenuListItem) -> Unit listener into a no-argument action for the
        // mapper, which passes this same Modifier when invoked.
        view.setIconsToActions(
                data.name,
            getIconsToActions.mapIconsToActions(
                        data = data,
                minPurchaseAge = data.minPurchaseAge,
                moreInfoClickListener = { invokeClickListener(moreInfoClickListener, data) }
                )
        )
        if (data.showErrorPrompt) {
            view.onEditSelection()
        } else {
            view.onBackSelection()
        }

        initialProductInfoBinder.bindInitialProductInfo(data.caloriesAndServings, data.initialProductInformation, view)

        // This binder always passes true as the second argument of bindMoreInfo.
        moreInfoBinder.bindMoreInfo(view, true, data, moreInfoClickListener)
    }

    private fun invokeClickListener(listener: (MenuListItem) -> Unit, item: MenuListItem.Modifier) {
        listener.invoke(item)
    }

    /**
     * Offline wins over price: an offline item calls only onDeleteSelection and skips both price
     * and quantity. A price of exactly 0.0 calls onAddSelection. Any other price, including a
     * negative one, is formatted by showPrice, and quantity then picks onQuitSelection for
     * positive values or onNoneSelection for zero or negative ones.
     */
    private fun bindPrice(data: MenuListItem.Modifier, view: SelectorProductView) {
        if (data.isOffline) {
            view.onDeleteSelection()
        } else {
            if (data.price == 0.0) {
                view.onAddSelection()
            } else {
                showPrice(data.price, view)
                if (data.quantity > 0) {
                    view.onQuitSelection()
                } else {
                    view.onNoneSelection()
                }
            }
        }
    }

    private fun bindDishImage(data: MenuListItem.Modifier, view: SelectorProductView) {
        view.onUnitSelection()
        bindQuantity(data, view)
    }

    /**
     * Reached only when quantity is 0 on the counter path. bindQuantity has already called
     * onExtraSelection and onQuerySelection before this, so one of those is called again depending
     * on the group-max flag.
     */
    private fun bindGroupMax(isGroupMaxReached: Boolean, view: SelectorProductView) {
        view.onAltSelection()
        if (isGroupMaxReached) {
            view.onExtraSelection()
            view.onLoadSelection()
        } else {
            view.onQuerySelection()
            view.onKeySelection()
        }
    }

    /**
     * Example: with maxChoices 3, quantity 3 and the group max not reached, setSelectionTotal(3)
     * is called; with quantity 2 instead, setSelectionCount(2) is called.
     */
    private fun bindQuantity(data: MenuListItem.Modifier, view: SelectorProductView) {
        view.onExtraSelection()
        view.onQuerySelection()
        if (data.quantity == 0) {
            bindGroupMax(data.isGroupMaxReached, view)
        } else {
            // A reached group cap counts as full even when this item's quantity is below
            // maxChoices.
            val isFullSelection = data.isGroupMaxReached || data.quantity == data.maxChoices
            if (isFullSelection) {
                view.setSelectionTotal(data.quantity)
            } else {
                view.setSelectionCount(data.quantity)
            }
        }
    }

    /**
     * On the maxChoices 1 path, a positive quantity calls onInfoSelection, and otherwise the
     * group-max flag picks the call. The three trailing calls run in every case, after the branch.
     */
    private fun bindMultiSelect(data: MenuListItem.Modifier, view: SelectorProductView) {
        if (data.quantity > 0) {
            view.onInfoSelection()
        } else {
            bindMultiSelectMax(data.isGroupMaxReached, view)
        }
        view.onExtraSelection()
        view.onQuerySelection()
        view.onAltSelection()
    }

    private fun bindMultiSelectMax(isGroupMaxReached: Boolean, view: SelectorProductView) {
        if (isGroupMaxReached) {
            view.onFirstSelection()
        } else {
            view.onJumpSelection()
        }
    }

    /**
     * Returns "" for any maxChoices other than 1. Otherwise a positive quantity, the checked box,
     * reads as selected, and anything else as unselected.
     */
    private fun headerText(data: MenuListItem.Modifier): String {
        if (data.maxChoices != 1) {
            return ""
        }
        return if (data.quantity > 0) {
            context.getString(StringResources2.selected)
        } else {
            context.getString(StringResources2.unselected)
        }
    }

    /**
     * Positive prices go to setSelectionOriginalPrice. Negative prices are shown by absolute value
     * through setSelectionPrice, so -1.5 is formatted as 1.5. Zero never reaches here because
     * bindPrice handles 0.0 first.
     */
    private fun showPrice(price: Double, view: SelectorProductView) {
        if (price > 0) {
            view.setSelectionOriginalPrice(moneyFormatter.format(price))
        } else {
            view.setSelectionPrice(moneyFormatter.format(Math.abs(price)))
        }
    }
}
